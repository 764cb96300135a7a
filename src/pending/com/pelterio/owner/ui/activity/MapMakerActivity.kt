package com.pelterio.owner.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** Placeholder until issue [D] brings the real MapMakerActivity into the build. */
class MapMakerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "MapMakerActivity" })
    }
}
