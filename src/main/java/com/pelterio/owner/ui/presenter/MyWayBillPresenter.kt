/*
 * Four independent requests sit behind the waybill tab: a paged, tab-filtered list, closing a
 * waybill, asking to end the contract, and looking up a pick-up or drop-off contact. Three are
 * POSTs and the contact lookup is a GET. Each shows the loading view in start and hides it in end,
 * on error and before success. Each toasts failures and passes its result to the view.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.FindFileBean
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.MyWayBillView

/** The waybill tab's calls, as MyWayBillFragment makes them. */
class MyWayBillPresenter : BasePresenterImpl<MyWayBillView>() {
    /**
     * 按标签查询运单：1 全部，2 待接受，3 待提货，4 待卸货，5 待签收，6 已完成
     */
    fun getFindGoods(type: String, page: Int, size: Int) {
        // type is the tab code as text and is not checked here. page and size go as numbers, and
        // whether pages start at 0 or 1 is up to the caller.
        OkHttp.post(ServiceManager.findWayBillType)
            .add("type", type)
            .add("page", page)
            .add("size", size)
            .buildByJson(object : HttpCallBack<WayBillBean>() {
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
     * 关闭运单
     */
    fun closeWayBill(cancelNote: String, waybillId: Int) {
        // closeWayBill names the waybill by its numeric id, while pleaseBack below uses the
        // waybill number string.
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

                // The server's reply text is forwarded unchanged to closeSucess.
                override fun success(t: String) {
                    view!!.hideLoading()
                    view!!.closeSucess(t)
                }
            })
    }

    /**
     * 申请解约
     */
    fun pleaseBack(waybillNum: String, note: String) {
        // breakUserType is always the fixed value "2"; only the note and the waybill number come
        // from the caller.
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
     * 提货方(1)或卸货方(2)联系方式
     */
    fun findFileAddrByPlan(planSerialNum: String, type: String) {
        OkHttp.get(ServiceManager.findFileAddrByPlan)
            .add("planSerialNum", planSerialNum)
            .add("type", type)
            .buildByJson(object : HttpCallBack<FindFileBean>() {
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

                // type is passed back with the result, so the view can tell a pick-up contact
                // reply (1) from a drop-off one (2) even when both requests are in flight.
                override fun success(t: FindFileBean) {
                    view!!.hideLoading()
                    view!!.findFileSuccess(t, type)
                }
            })
    }
}
