package com.pelterio.owner.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Draws the screen under a transparent status bar with light icons, for pages with a coloured top. */
class StatusBarUtils private constructor(private val activity: Activity?) {
    fun init() {
        val window = activity?.window ?: return
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity?) = StatusBarUtils(activity)
    }
}
