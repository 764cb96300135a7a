/*
 * Sends the waybill actions of one screen to the server and hands each reply to
 * SelectorWayBillView: closing a waybill, asking for it back, searching, fetching its track and
 * sending an order. Every method builds a request with OkHttp, adds form fields and passes an
 * HttpCallBack. That callback's start shows the loading indicator, while its error, end and
 * success hide it, and success forwards the parsed body to one view method. The presenter keeps no
 * state beyond the view from BasePresenterImpl, which every callback reads through view!!, so a
 * view must be attached whenever a callback runs.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.MapLineBean
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.SelectorWayBillView

class SelectorWayBillPresenter : BasePresenterImpl<SelectorWayBillView>() {
    /**
     * 关闭订单
     */
    public fun closeWayBill(cancelNote: String,waybillId: Int) {
        // Posts cancelNote and waybillId; on success the server's text reply goes unchanged to
        // closeSucess.
        OkHttp.post(ServiceManager.closeWayBill)
            .add("cancelNote", cancelNote)
            .add("waybillId", waybillId)
            .buildByJson(object : HttpCallBack<String>() {
                // err!! throws if the failure arrives with a null message, so error relies on
                // always being given text to toast.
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

                // hideLoading is called here as well as in end, so clearing the indicator on
                // success does not depend on end.
                override fun success(t: String) {
                    view!!.hideLoading()
                    view!!.closeSucess(t)
                }
            })
    }
    public fun pleaseBack(waybillNum: String,note: String) {
        // breakUserType is always sent as the fixed string "2", unlike the Int fields elsewhere;
        // only note and waybillNum come from the caller, and the reply goes to pleaseSucess.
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
    public fun getFindGoods(waybillNum: String,wayName: String,orderPlanId: Int,plateNum: String,planSerialNum: String,driverName: String,driverPhone: String,goodsName: String,waybillDate: String,carrierId: Int){
        // Filters by every field the caller passes, but page is fixed at 1 and size at 100, so at
        // most the first 100 matches are asked for and no later page can be reached through this
        // method; the result goes to findSucess, the same view method as the shorter overload
        // below.
        OkHttp.post(ServiceManager.findWayBillType).add("type", 1).add("page",1)
            .add("size", 100)
            .add("waybillNum", waybillNum)
            .add("wayName", wayName)
            .add("orderPlanId", orderPlanId)
            .add("plateNum", plateNum)
            .add("planSerialNum", planSerialNum)
            .add("driverName",driverName)
            .add("driverPhone",driverPhone)
            .add("waybillDate",waybillDate)
            .add("goodsName",goodsName)
            .add("carrierId", carrierId)
            .add("orderPlanId", orderPlanId)
            .buildByJson(object : HttpCallBack<WayBillBean>(){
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

                override fun success(t: WayBillBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }

    /**
     *快递单追踪
     */


    public fun findWaybillLocus(waybillNumber: String) {
        // Uses GET rather than POST, with the waybill number as its only parameter.
        OkHttp.get(ServiceManager.findWaybillLocus)
            .add("waybillNumber", waybillNumber)
            .buildByJson(object : HttpCallBack<List<MapLineBean>>() {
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

                override fun success(t: List<MapLineBean>) {
                    view!!.hideLoading()
                    // toMutableList copies the parsed list into a new mutable list, so the view
                    // gets a list it may change without touching the callback's own.
                    view!!.findLineSuccess(t.toMutableList())
                }
            })
    }

    /**
     *发送指令
     */


    public fun sendOrder(waybillNum: String) {
        // Posts only waybillNum; the reply text goes to sendSucess.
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
     * 运单搜索
     */
    public fun getFindGoods(goodsName: String, waybillDate: String,consignorName: String,commonCarrierName: String){
        // Same endpoint, type, page and size as the longer overload, but filters by goods name,
        // date, consignor and common carrier name instead of by waybill and driver fields.
        OkHttp.post(ServiceManager.findWayBillType).add("type", 1).add("page",1)
            .add("size", 100)
            .add("waybillDate", waybillDate)
            .add("goodsName", goodsName)
            .add("consignorName",consignorName)
            .add("commonCarrierName",commonCarrierName)
            .buildByJson(object : HttpCallBack<WayBillBean>(){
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

                override fun success(t: WayBillBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }
}
