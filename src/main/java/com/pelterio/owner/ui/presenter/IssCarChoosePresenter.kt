/*
 * Fetches the drivers and their cars for one carrier id and passes the list to the view, with a
 * loading indicator around the request.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.PlanCarChooseBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.IssueOrderCarChooseView

/** The carrier's drivers with their cars, to choose from when publishing a grab order. */
class IssCarChoosePresenter : BasePresenterImpl<IssueOrderCarChooseView>() {
    fun findCar(carrierId: Int) {
        // GET with carriersId as its only field; the whole list goes to carFindSucess unfiltered,
        // so an empty list reaches the view too.
        OkHttp.get(ServiceManager.clickPlanCar)
                .add("carriersId", carrierId)
                .buildByJson(object : HttpCallBack<MutableList<PlanCarChooseBean>>() {
                    // Error hides the loading view itself before toasting the message.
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

                    override fun success(t: MutableList<PlanCarChooseBean>) {
                        view!!.carFindSucess(t)
                    }
                })
    }
}
