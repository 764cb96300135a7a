package com.pelterio.owner.utils

import android.app.Activity

/** Placeholder until issue [B] brings utils.StatusBarUtils into the build. */
class StatusBarUtils private constructor() {
    fun init() {}

    companion object {
        @JvmStatic
        fun with(activity: Activity?) = StatusBarUtils()
    }
}
