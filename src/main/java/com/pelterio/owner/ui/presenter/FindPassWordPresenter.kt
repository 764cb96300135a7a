/*
 * Drives a FindPassWordView through two posted requests: one to upDateSendCode and one to
 * findPassWord. Both share the same callback pattern, showing loading in start and hiding it in
 * error, success and end. The String replies go to two different view methods, so the view can
 * tell the two steps apart.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.FindPassWordView

class FindPassWordPresenter : BasePresenterImpl<FindPassWordView>() {
    fun upDateSendCode() {
        // No parameters are added before the request is posted. The String reply goes to
        // sendSucess.
        OkHttp.post(ServiceManager.upDateSendCode)
            .buildByJson(object : HttpCallBack<String>() {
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
                    view!!.sendSucess(t)
                }
            })
    }
    fun findPassWord(
        code: String,
        psaaword: String,

        ) {
        // The second value is sent under the key "psaaword" exactly as spelled, so the key has to
        // match what the endpoint reads.
        OkHttp.post(ServiceManager.findPassWord)
            .add("code", code)
            .add("psaaword", psaaword)
            .buildByJson(object : HttpCallBack<String>() {
                // err!! treats the error message as non-null; a null message throws before the
                // toast is shown.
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

                    // The reply goes to findSucess, not sendSucess, which keeps this step apart
                    // from the code request.
                    view!!.findSucess(t)
                }
            })
    }
}
