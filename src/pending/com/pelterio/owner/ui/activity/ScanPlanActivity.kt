package com.pelterio.owner.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** Placeholder until issue [C] brings the real ScanPlanActivity into the build. */
class ScanPlanActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "ScanPlanActivity" })
    }
}
