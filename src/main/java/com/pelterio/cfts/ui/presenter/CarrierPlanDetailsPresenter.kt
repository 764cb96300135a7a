/*
 * Sends the plan requests behind a carrier plan details screen and passes the results to
 * CarrierPlanDetailsView. closePlan posts a plan serial number and carrier id, and planDetails
 * fetches one plan as a CarCookPlanBean. Both use the same callback shape: start shows loading,
 * error hides it and shows the error text in a toast, and success hides it and forwards the
 * result.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.CarCookPlanBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.CarrierPlanDetailsView

class CarrierPlanDetailsPresenter : BasePresenterImpl<CarrierPlanDetailsView>() {
    fun closePlan(planSerialNum:String,carrierId:Int) {
        OkHttp.post(ServiceManager.closePlan)
                .add("planSerialNum",planSerialNum)
                .add("carrierId",carrierId)
                .buildByJson(object : HttpCallBack<String>() {
                    // On failure the view gets no result callback, only the toast, so it must not
                    // wait on closeSucess.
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

                    // The raw response string is passed to closeSucess unparsed.
                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.closeSucess(t)
                    }

                })
    }

    /**
     * The number is sent as the "planSerialNum" query parameter, the same key closePlan uses.
     */
    fun planDetails(planNum: String) {
        OkHttp.get(ServiceManager.planDetails)
                .add("planSerialNum",planNum)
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
                        view!!.hideLoading()
                        // The parsed plan reaches the view through findSucess, and no other method
                        // in this file calls it.
                        view!!.findSucess(t)
                    }

                })
    }
}
