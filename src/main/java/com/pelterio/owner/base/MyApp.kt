package com.pelterio.owner.base

import android.app.Application
import com.netease.nis.quicklogin.QuickLogin
import com.vondear.rxtool.RxTool

class MyApp : Application() {
    /** One-click login through the SIM's operator. */
    var quickLogin: QuickLogin? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        RxTool.init(this)
        quickLogin = QuickLogin.getInstance(this, "YOUR_QUICKLOGIN_BUSINESS_ID")
    }

    companion object {
        @JvmField
        var instance: MyApp? = null

        @JvmStatic
        fun getInstance(): MyApp? = instance
    }
}
