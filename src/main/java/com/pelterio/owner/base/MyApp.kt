package com.pelterio.owner.base

import android.app.Application
import com.blankj.rxbus.RxBus
import com.netease.nis.quicklogin.QuickLogin
import com.pelterio.owner.bean.PushMsg
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTool

class MyApp : Application() {
    /** One-click login through the SIM's operator. */
    var quickLogin: QuickLogin? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        RxTool.init(this)
        quickLogin = QuickLogin.getInstance(this, "YOUR_QUICKLOGIN_BUSINESS_ID")
        // AgreeMentActivity registers push only on the launch where the user agrees; on later
        // launches it is registered here, so the main screen binds this device's token again.
        if (RxSPTool.getInt(this, AppConstant.FIRST) == 1) registerPush()
    }

    private fun registerPush() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET")
        PushAgent.getInstance(this).register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) = RxBus.getDefault().postSticky(PushMsg(deviceToken))

            override fun onFailure(s: String, s1: String) {}
        })
    }

    companion object {
        @JvmField
        var instance: MyApp? = null

        @JvmStatic
        fun getInstance(): MyApp? = instance
    }
}
