/*
 * Extends BaseView with login, which takes a LoginBean, and two callbacks with no parameters,
 * countDown and errorOneLogin.
 */
package com.pelterio.owner.ui.view

import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.LoginBean

interface VerificationView : BaseView {
    fun login(data:LoginBean)
    fun countDown()
    fun errorOneLogin()
}
