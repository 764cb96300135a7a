package com.pelterio.owner.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** Placeholder until issue [B] brings the first commit's MainActivity into the build. */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "MainActivity" })
    }
}
