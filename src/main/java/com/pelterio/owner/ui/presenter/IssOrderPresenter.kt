/*
 * Backs the grab-order publish screen with two independent requests: a GET that loads one plan by
 * orderPlanId and a POST that submits the order. Both show the view's loading state in start and
 * hide it in end and on error. Each hands its parsed result to the view.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.CarCookPlanBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.IssOrderView

/**
 * 发布抢单: loads the plan being published and sends the grab order (prices in cents, times in
 * seconds, the chosen cars' tranIds joined by commas).
 */
class IssOrderPresenter : BasePresenterImpl<IssOrderView>() {
    /**
     * orderPlanId is sent as a query field, and the reply is parsed as one CarCookPlanBean.
     */
    fun findPlan(orderPlanId: String) {
        OkHttp.get(ServiceManager.findPlanByPlanId)
                .add("orderPlanId", orderPlanId)
                .buildByJson(object : HttpCallBack<CarCookPlanBean>() {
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

                    override fun success(t: CarCookPlanBean) {
                        view!!.findSucess(t)
                    }
                })
    }

    /**
     * Every argument is already a string and is added unchanged under the field of the same name,
     * so formatting prices, times and comma-joined ids is the caller's job. Nothing here checks
     * that lowPrice stays below highPrice or that startTime comes before endTime.
     */
    fun sendBill(goodsSourceStatus: String, lowPrice: String, orderPlanId: String, sendType: String, validTime: String,
                 carIds: String, note: String, planSerialNum: String, startTime: String, endTime: String,
                 tranIds: String, waybillCount: String, highPrice: String) {
        OkHttp.post(ServiceManager.saveSendBill)
                .add("goodsSourceStatus", goodsSourceStatus)
                .add("lowPrice", lowPrice)
                .add("orderPlanId", orderPlanId)
                .add("sendType", sendType)
                .add("validTime", validTime)
                .add("carIds", carIds)
                .add("note", note)
                .add("planSerialNum", planSerialNum)
                .add("startTime", startTime)
                .add("endTime", endTime)
                .add("tranIds", tranIds)
                .add("waybillCount", waybillCount)
                .add("highPrice", highPrice)
                .buildByJson(object : HttpCallBack<String>() {
                    // Error hides the loading view itself and toasts the server or network
                    // message.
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

                    // The server's reply text is passed through to sendSucess; this presenter
                    // reads nothing from it.
                    override fun success(t: String) {
                        view!!.sendSucess(t)
                    }
                })
    }
}
