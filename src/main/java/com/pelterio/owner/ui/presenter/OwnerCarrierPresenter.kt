/*
 * Calls the findCarriersMy endpoint with no parameters and passes the parsed OwnerCarrierBean to
 * the view's finSuccess. start shows loading, while success, error and end each hide it. Failures
 * appear only as a toast, and the view must be attached whenever any callback runs.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.OwnerCarrierBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.OwnerCarrierView

class OwnerCarrierPresenter : BasePresenterImpl<OwnerCarrierView>(){

    fun findCarriersMy(){
        OkHttp.get(ServiceManager.findCarriersMy)
            .buildByJson(object : HttpCallBack<OwnerCarrierBean>(){
                override fun error(err: String?) {
                    getView()!!.hideLoading()
                    RxToast.error(err!!)
                }

                override fun success(t: OwnerCarrierBean) {
                    getView()!!.hideLoading()
                    getView()!!.finSuccess(t)
                }

                override fun start() {
                    getView()!!.showLoading()
                }

                override fun end() {
                    getView()!!.hideLoading()
                }

            })
    }
}
