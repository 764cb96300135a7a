/*
 * Makes two requests for the scan-and-load flow: a GET that looks up a waybill by scanned code and
 * a POST that records loading for a waybill number. Each shows loading in start, hides it in end,
 * toasts on error and forwards the result to the view. Nothing here links the two calls; the
 * caller passes saveRipe's waybill number.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.MyCarCookBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.MyCookCarView

class MyCookCarPresenter : BasePresenterImpl<MyCookCarView>() {

    /** The directly dispatched waybill of a scanned code. */
    fun findInfoByCode(code: String) {
        // The scanned text is sent unchanged as code; any parsing or checking of it is left to the
        // server.
        OkHttp.get(ServiceManager.findInFoByCode)
                .add("code", code)
                .buildByJson(object : HttpCallBack<MyCarCookBean>() {
                    override fun success(t: MyCarCookBean) {
                        view!!.findSucess(t)
                    }

                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }

    /** Loading done: the waybill becomes the signed-in driver's. */
    fun saveRipe(waybillNum: String) {
        OkHttp.post(ServiceManager.saveRipe)
                .add("waybillNum", waybillNum)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        // The reply text is forwarded to savaSucess as it is.
                        view!!.savaSucess(t)
                    }

                    // Error only toasts; the loading view is hidden in end.
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }
}
