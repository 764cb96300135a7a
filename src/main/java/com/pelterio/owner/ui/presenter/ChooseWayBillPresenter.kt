/*
 * Loads waybill query-condition strings and hands them to a ChooseWayBillView. Two overloads hit
 * the same GET endpoint and differ only in the parameters they add. Each shows loading in start,
 * hides it in error, end and success, and toasts errors via RxToast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.ChooseWayBillView

class ChooseWayBillPresenter : BasePresenterImpl<ChooseWayBillView>() {

    /**
     * Sends only type, so the server applies no carrier or order-plan filter from this call.
     */
    fun waybillQueryConditions(type: Int) {

        OkHttp.get(ServiceManager.waybillQueryConditions)
                .add("type", type)
                .buildByJson(object : HttpCallBack<MutableList<String>>() {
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

            override fun success(t: MutableList<String>) {
                view!!.hideLoading()
                view!!.findSuccess(t)
            }
        })
    }

    /**
     * Adds carrierId and orderPlanId to the same request. Both overloads end in findSuccess, so
     * the view can't tell which overload produced a given list.
     */
    fun waybillQueryConditions(type: Int, carrierId: Int, orderPlanId: Int) {

        OkHttp.get(ServiceManager.waybillQueryConditions)
                .add("type", type)
                .add("carrierId", carrierId)
                .add("orderPlanId", orderPlanId)
                .buildByJson(object : HttpCallBack<MutableList<String>>() {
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

            override fun success(t: MutableList<String>) {
                view!!.hideLoading()
                view!!.findSuccess(t)
            }
        })
    }
}
