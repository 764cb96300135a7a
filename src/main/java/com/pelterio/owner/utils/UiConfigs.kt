package com.pelterio.owner.utils

import android.content.Context
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.utils.LoginUiHelper

/** The look of the one-click login page: it offers signing in with another number. */
object UiConfigs {
    @JvmStatic
    fun getAConfig(context: Context, listener: LoginUiHelper.CustomViewListener): UnifyUiConfig {
        val other = TextView(context)
        other.text = "其他手机号登录"
        return UnifyUiConfig.Builder().addCustomView(other, "other_login", 0, listener).build(context)
    }
}
