/*
 * Looks up carriers by phone number or name and asks the server to replace a carrier, reporting
 * both to UpdateCarrierView. findCarriersByPhone returns an AddCarrierBean through findSucess,
 * while updateApplyReplaceCarriers posts a pair of ids and reports the text reply through
 * updateSuccess. Both share the handling of the other presenters: start shows the indicator, error
 * toasts err and hides it, and end and success hide it.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.AddCarrierBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.UpdateCarrierView

class UpdateCarrierPresenter : BasePresenterImpl<UpdateCarrierView>() {
    public fun findCarriersByPhone(carriersPhoneOrName: String) {
        // A single query parameter, carriersPhoneOrName, carries either a phone number or a name;
        // this method does not check which, leaving the match to the server.
        OkHttp.get(ServiceManager.findCarriersByPhone)
            .add("carriersPhoneOrName", carriersPhoneOrName)
            .buildByJson(object : HttpCallBack<AddCarrierBean>() {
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

                override fun success(t: AddCarrierBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
            })


    }

    public fun updateApplyReplaceCarriers(carriersDriverId: Int, carrierId: Int) {
        // applyType is always 4 for this request; only carriersDriverId and carrierId vary with
        // the caller.
        OkHttp.post(ServiceManager.updateApplyReplaceCarriers)
            .add("carriersDriverId", carriersDriverId)
            .add("carrierId", carrierId)
            .add("applyType", 4)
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
                    view!!.updateSuccess(t)
                }
            })
    }


}
