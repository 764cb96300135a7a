package com.pelterio.owner.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** Placeholder until issue [E] brings the real CarAttesTaion into the build. */
class CarAttesTaion : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "CarAttesTaion" })
    }
}
