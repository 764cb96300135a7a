package com.pelterio.owner

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** Base of the placeholders in src/pending: a screen whose own issue has not brought it in yet shows its name. */
open class PendingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = javaClass.simpleName })
    }
}
