/*
 * Drives account cancellation in two steps: it requests a verification code for a phone number,
 * then sends the received code to the logout endpoint. getVertify shows no loading indicator and
 * only starts the view's countdown on success. userLogout wraps its GET request in
 * showLoading/hideLoading and passes the LogOutBean to the view. Errors from both calls appear as
 * toasts.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.LogOutBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.CancleCodeView

class CancleCodePresenter : BasePresenterImpl<CancleCodeView>() {
    //获取验证码
    fun getVertify(phone:String) {
        OkHttp.post(ServiceManager.GetCodeUrl)
                .add("username",phone)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun start() {
                    }

                    override fun end() {
                    }

                    override fun success(t: String?) {
                        getView()!!.countDown()
                    }
                })
    }
    //注销
    fun userLogout(code:String){
        OkHttp.get(ServiceManager.userLogout)
                .add("code",code)
                .buildByJson(object:HttpCallBack<LogOutBean>(){
                    override fun error(err: String?) {
                        getView()!!.hideLoading()
                       RxToast.error(err!!)
                    }

                    override fun start() {
                        getView()!!.showLoading()
                    }

                    override fun end() {
                        getView()!!.hideLoading()
                    }

                    override fun success(t: LogOutBean) {
                        getView()!!.hideLoading()
                        getView()!!.findSucess(t)
                    }

                })
    }
}
