/*
 * Loads lists of plans for a carrier and takes back plans, reporting results to CarrierPlanView.
 * findPlanType sends a paged GET query and passes the parsed PlanBean to findPlanSucess.
 * consignorTakeBackPlan sends a status for one plan and passes the response string to conSuccess.
 * In both, loading is shown at start and hidden on success, error and end, and errors only show a
 * toast.
 */
package com.pelterio.cfts.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.ui.view.CarrierPlanView
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.PlanBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp

class CarrierPlanPresenter : BasePresenterImpl<CarrierPlanView>() {
    /**
     * A carriersConsignorId of 0 is sent as an empty value instead of "0". For example, (1, 1, 10,
     * 5, 0) sends carriersConsignorId empty, while (1, 1, 10, 5, 8) sends 8. Page and size go to
     * the server as given.
     */
    fun findPlanType(type: Int, page: Int, size: Int,carrierId: Int,carriersConsignorId:Int) {
        OkHttp.get(ServiceManager.findPlanType)
                .add("type",type)
                .add("page",page)
                .add("size",size)
                .add("carrierId",carrierId)
                .add("carriersConsignorId",if (carriersConsignorId==0)"" else carriersConsignorId)
                .buildByJson(object : HttpCallBack<PlanBean>() {
                    override fun success(t: PlanBean) {
                        view!!.hideLoading()
                        view!!.findPlanSucess(t)
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.error(err!!)
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    // Hides loading again after success or error have already hidden it.
                    override fun end() {
                        view!!.hideLoading()
                    }
                })

    }
    /**
     * The status is passed through as given, with no check here, and the view receives the raw
     * response string.
     */
    fun   consignorTakeBackPlan(orderPlanId:Int,status:Int){
        OkHttp.get(ServiceManager.consignorTakeBackPlan)
                .add("status",status)
                .add("orderPlanId",orderPlanId)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun success(t: String) {
                        view!!.hideLoading()
                        // Only the success path reaches conSuccess. On error the view sees the
                        // toast and nothing else.
                        view!!.conSuccess(t)
                    }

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
                })
    }
}
