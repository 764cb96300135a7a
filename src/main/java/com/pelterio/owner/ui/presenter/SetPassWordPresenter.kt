/*
 * Sends a new password to the server and passes the text reply to SetPassWordView through
 * setSucess, showing the loading indicator while the request runs.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.SetPassWordView

/**
 * 修改密码
 */

class SetPassWordPresenter : BasePresenterImpl<SetPassWordView>() {
    public fun setPassWord(psaaword: String){
        // The form key psaaword matches the parameter's spelling, and renaming it changes the
        // field the request carries. The view must be attached and err must be non-null when the
        // callbacks run.
        OkHttp.post(ServiceManager.setPassWord).add("psaaword",psaaword).buildByJson(object :HttpCallBack<String>(){
            override fun error(err: String?) {
                view!!.hideLoading()
                RxToast.error(err!!)
            }

            override fun start() {
                view!!.showLoading()
            }

            override fun end() {
                view!!.hideLoading()
            }

            override fun success(t: String) {
                view!!.hideLoading()
                view!!.setSucess(t)
            }
        })
    }
}
