/*
 * Handles phone sign-in for an attached VerificationView in three ways: requesting a verification
 * code, logging in with that code, and logging in with a one-click token pair. Each method posts
 * its fields and hands the result to the view through an HttpCallBack. Both login paths clear
 * AppConstant.canOneLogin before passing the LoginBean on, and every failure shows the server
 * error as a toast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.App
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.LoginBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.VerificationView

class VerificationPresenter : BasePresenterImpl<VerificationView>() {

    //获取验证码
    fun getVertify(phone: String) {
        // Success ignores the returned body and only tells the view to start its countdown; start
        // and end are left empty, so no loading indicator is shown.
        OkHttp.post(ServiceManager.GetCodeUrl)
                .add("username", phone)
                .buildByJson(object : HttpCallBack<App>() {

                    override fun start() {
                    }

                    public override fun end() {
                    }

                    public override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    public override fun success(t: App?) {
                        view!!.countDown()
                    }
                })
    }

    //登录接口
    fun login(phone: String, code: String) {
        OkHttp.post(ServiceManager.LoginUrl)
                .add("username", phone)
                .add("verificationCode", code)
                .buildByJson(object : HttpCallBack<LoginBean>() {

                    public override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    public override fun success(t: LoginBean) {
                        // Cleared before the view gets the result, the same as in
                        // dunOneClickLogin.
                        AppConstant.canOneLogin = false
                        view!!.login(t)
                    }
                })
    }

    /**
     * Fields go in through a HashMap instead of chained add calls. On failure the view is told the
     * one-click login failed and its loading is hidden, and no other path in this method touches
     * loading.
     */
    fun dunOneClickLogin(accessToken: String, token: String) {
        val map = HashMap<String, String>()
        map.put("accessToken", accessToken)
        map.put("token", token)
        OkHttp.post(ServiceManager.dunOneClickLogin)
                .add(map)
                .buildByJson(object : HttpCallBack<LoginBean>() {

                    override fun success(loginVo: LoginBean) {
                        AppConstant.canOneLogin = false
                        view!!.login(loginVo)

                    }

                    override fun error(err: String?) {
                        RxToast.error(err!!)
                        view!!.errorOneLogin()
                        view!!.hideLoading()
                    }


                })
    }
}
