package com.pelterio.owner.ui.activity.wallet

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** Placeholder until issue [H] brings the real UpdatePassWordActivity into the build. */
class UpdatePassWordActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "UpdatePassWordActivity" })
    }
}
