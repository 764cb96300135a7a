/*
 * Wraps seven HTTP requests for plan, waybill and offer operations and relays each result to the
 * attached ScanPlanView. Every method builds an OkHttp request against a ServiceManager endpoint
 * and adds its fields. It then hands the JSON response to an anonymous HttpCallBack whose start
 * shows the loading indicator and whose success, error and end hide it. Lookups deliver a
 * ScanPlanBean to findSucess, while submit-style calls pass the raw String reply to scanSucess.
 * Errors go to a toast rather than to the view, and each callback dereferences view with !!, so a
 * view must be set while any request is pending.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.ScanPlanBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.ScanPlanView

/**
 * The presenter keeps no fields of its own, so several requests may run at once and each reports
 * back to the same view through the inherited view property.
 */
class ScanPlanPresenter : BasePresenterImpl<ScanPlanView>() {
    /**
     * 根据计划单号查询计划单详情
     */
    fun planDetails(planNum: String) {
        // Unlike the other six requests this one uses GET; goodsFindDetails sends the same
        // planSerialNum key, but by POST and to a different endpoint.
        OkHttp.get(ServiceManager.planDetails)
                .add("planSerialNum", planNum)
                .buildByJson(object : HttpCallBack<ScanPlanBean>() {

                    // hideLoading runs before findSucess so the indicator is gone before the view
                    // reacts to the bean; end also hides it, so hideLoading can be called more
                    // than once for one request.
                    override fun success(t: ScanPlanBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                    // The error text is shown as a toast, not handed to the view, so the view
                    // learns of a failure only through hideLoading.
                    override fun error(err: String?) {
                        view!!.apply {
                            hideLoading()
                            RxToast.error(err!!)
                        }
                    }

                    // start is the only place that calls showLoading; it pairs with the hide calls
                    // in the other three callbacks.
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }

    /**
     * 接收运单
     */
    fun receiveWaybill(waybillId: String) {
        // receiveWaybill sends waybillId, while dirverFindOrder and dirverOffer send waybillNum;
        // the server's String reply is passed straight to scanSucess.
        OkHttp.post(ServiceManager.receiveWaybill)
                .add("waybillId", waybillId)
                .buildByJson(object : HttpCallBack<String>() {

                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.scanSucess(t)
                    }

                    override fun error(err: String?) {
                        view!!.apply {
                            hideLoading()
                            RxToast.error(err!!)
                        }
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }

    /**
     * 根据运单号查询运单详情
     */
    fun dirverFindOrder(waybillNum: String) {
        // Reports through findSucess like planDetails and goodsFindDetails, so the callback alone
        // does not tell the view which of the three lookups produced the bean.
        OkHttp.post(ServiceManager.dirverFindOrder)
                .add("waybillNum", waybillNum)
                .buildByJson(object : HttpCallBack<ScanPlanBean>() {
                    override fun success(t: ScanPlanBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                    override fun error(err: String?) {
                        view!!.apply {
                            hideLoading()
                            RxToast.error(err!!)
                        }
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }

    /**
     * 根据计划单号查询货源详情
     */
    fun goodsFindDetails(planNum: String) {
        // Uses the same planSerialNum key and ScanPlanBean result as planDetails, but posts to the
        // goodsFindDetails endpoint.
        OkHttp.post(ServiceManager.goodsFindDetails)
                .add("planSerialNum", planNum)
                .buildByJson(object : HttpCallBack<ScanPlanBean>() {

                    override fun success(t: ScanPlanBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                    override fun error(err: String?) {
                        view!!.apply {
                            hideLoading()
                            RxToast.error(err!!)
                        }
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }

    /**
     * 出价
     */
    fun dirverOffer(waybillNum: String, offer: String) {
        // offer is sent exactly as given, with no number format or range check here, so an empty
        // string is posted as is.
        OkHttp.post(ServiceManager.dirverOffer)
                .add("waybillNum", waybillNum)
                .add("offer", offer)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.scanSucess(t)
                    }

                    override fun error(err: String?) {
                        view!!.apply {
                            hideLoading()
                            RxToast.error(err!!)
                        }
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }

    /**
     * 抢单出价
     */
    fun goodsOffer(planNum: String, offer: String) {
        // Posts to dirverGoodsOffer with planSerialNum instead of waybillNum, and otherwise
        // follows dirverOffer step for step.
        OkHttp.post(ServiceManager.dirverGoodsOffer)
                .add("planSerialNum", planNum)
                .add("offer", offer)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.scanSucess(t)
                    }

                    override fun error(err: String?) {
                        view!!.apply {
                            hideLoading()
                            RxToast.error(err!!)
                        }
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }

    /**
     * 扫码提交计划单
     */
    fun scanCodePlan(orderPlanId: String) {
        // Posts orderPlanId and, like the other action calls, forwards the server's String reply
        // to scanSucess.
        OkHttp.post(ServiceManager.scanCodePlan)
                .add("orderPlanId", orderPlanId)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.scanSucess(t)
                    }

                    override fun error(err: String?) {
                        view!!.apply {
                            hideLoading()
                            RxToast.error(err!!)
                        }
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
