/*
 * Loads the drivers and vehicles assigned to a plan. findPlan sends the plan serial number, shows
 * the loading indicator during the request, and passes the parsed list of IssCarCookChooseBean to
 * the IssCarCookChooseView.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.IssCarCookChooseBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.IssCarCookChooseView

/**
 *  用途: 查询计划对应的司机和车辆
 */

class IssCarCookChoosePresenter :BasePresenterImpl<IssCarCookChooseView>(){

    fun findPlan(planSerialNum: String) {

        // The list is forwarded exactly as parsed, so an empty result reaches findSucess unchanged
        // and the view must handle having no entries.
        OkHttp.get(ServiceManager.findPlanDriverCar).add("planSerialNum", planSerialNum)
            .buildByJson(object : HttpCallBack<List<IssCarCookChooseBean>>() {
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.error(err!!)
                }

                override fun success(t: List<IssCarCookChooseBean>) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }

}
