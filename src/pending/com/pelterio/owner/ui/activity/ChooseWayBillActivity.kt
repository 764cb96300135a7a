package com.pelterio.owner.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** Placeholder until issue [D] brings the real ChooseWayBillActivity into the build. */
class ChooseWayBillActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "ChooseWayBillActivity" })
    }
}
