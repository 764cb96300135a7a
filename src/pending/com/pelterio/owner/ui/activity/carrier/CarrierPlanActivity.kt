package com.pelterio.owner.ui.activity.carrier

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** Placeholder until issue [G] brings the first commit's CarrierPlanActivity into the build. */
class CarrierPlanActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "CarrierPlanActivity" })
    }
}
