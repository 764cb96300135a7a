/*
 * Sends the carrier's waybill requests to the server and passes each result to a
 * CarrierWayBilView. Each public method builds an OkHttp GET or POST to a ServiceManager endpoint,
 * adds its parameters by name and sends it with buildByJson. It passes an anonymous HttpCallBack
 * whose type argument is the type handed to the view. Every callback shows the loading indicator
 * in start and hides it in error, end and success, toasts the error text through RxToast, and
 * calls one view method per request. The presenter keeps no state of its own apart from the view
 * property inherited from BasePresenterImpl, and every callback reads it with !!.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.CarAddressBean
import com.pelterio.owner.bean.CarLoationBean
import com.pelterio.owner.bean.NowAddressBean
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.CarrierWayBilView

class CarrierWayBillPresenter : BasePresenterImpl<CarrierWayBilView>() {

    /**
     * Sends type, page, size, carrierId and orderPlanId unchanged, so page numbering and page size
     * are decided by the caller and the server. The response is parsed as WayBillBean and given to
     * findSucess.
     */
    fun getFindGoods(type: String, page: Int, size: Int, carrierId: Int, orderPlanId: Int) {

        OkHttp.post(ServiceManager.findWayBillType)
                .add("type", type)
                .add("page", page)
                .add("size", size)
                .add("carrierId", carrierId)
                .add("orderPlanId", orderPlanId)
                .buildByJson(object : HttpCallBack<WayBillBean>() {
            override fun error(err: String?) {
                // view!! throws NullPointerException if no view is attached when a callback runs.
                // err!! throws the same way if the error text is null, before any toast appears.
                view!!.hideLoading()
                RxToast.error(err!!)
            }

            override fun start() {
                view!!.showLoading()
            }

            override fun end() {
                view!!.hideLoading()
            }

            override fun success(t: WayBillBean) {
                view!!.hideLoading()
                view!!.findSucess(t)
            }
        })
    }

    /**
     * Closes one waybill by its numeric id and sends the cancel note. The returned string is
     * passed to closeSucess.
     */
    fun closeWayBill(cancelNote: String, waybillId: Int) {
        OkHttp.post(ServiceManager.closeWayBill)
                .add("cancelNote", cancelNote)
                .add("waybillId", waybillId)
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
                view!!.closeSucess(t)
            }
        })

    }

    /**
     * Unlike closeWayBill, this call identifies the waybill by its number string, not its id.
     */
    fun pleaseBack(waybillNum: String, note: String) {
        OkHttp.post(ServiceManager.pleaseBack)
                .add("breakUserType", "2")
                .add("note", note)
                .add("waybillNum", waybillNum)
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
                view!!.pleaseSucess(t)
            }
        })
    }

    /**
     * Posts only the waybill number, and the server's string reply goes to sendSucess.
     */
    fun sendOrder(waybillNum: String) {
        OkHttp.post(ServiceManager.sendOrder)
                .add("waybillNum", waybillNum)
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

    /**
     * Sends the number under the key waybillNumber, while findCarLocationByWaybillNum uses
     * waybillNum. Each key must match what its own endpoint expects, so the two keys can't be
     * unified without changing the server side.
     */
    fun findWaybillPickU(waybillNum: String) {
        OkHttp.get(ServiceManager.findWaybillPickU)
                .add("waybillNumber", waybillNum)
                .buildByJson(object : HttpCallBack<NowAddressBean>() {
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

            override fun success(t: NowAddressBean) {
                view!!.hideLoading()
                view!!.findSendSuccess(t)
            }
        })

    }

    /**
     * GET request whose result is parsed as CarLoationBean and passed to findCarSuccess.
     */
    fun findCarLocationByWaybillNum(waybillNum: String) {
        OkHttp.get(ServiceManager.findCarLocationByWaybillNum)
                .add("waybillNum", waybillNum)
                .buildByJson(object : HttpCallBack<CarLoationBean>() {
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

            override fun success(t: CarLoationBean) {
                view!!.hideLoading()
                view!!.findCarSuccess(t)
            }
        })
    }

    /**
     * Uses the waybillNumber key like findWaybillPickU. The result is parsed as a list of
     * CarAddressBean.
     */
    fun findWaybillLocus(waybillNum: String) {
        OkHttp.get(ServiceManager.findWaybillLocus)
                .add("waybillNumber", waybillNum)
                .buildByJson(object : HttpCallBack<MutableList<CarAddressBean>>() {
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

            override fun success(t: MutableList<CarAddressBean>) {
                view!!.hideLoading()
                // The list goes to the view unchanged, with no empty check or filtering here.
                view!!.findCarAddressSuccess(t)
            }
        })

    }

}
