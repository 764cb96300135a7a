/*
 * Reads and submits order evaluations for a ContentView through two evLuation overloads. The
 * one-argument form reads an order's evaluations by GET, and the three-argument form posts a new
 * evaluation. Both show the loading indicator in start and hide it in error, success and end.
 * Results go to findContet or sendSucess, and error messages become an error toast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.ContentBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.ContentView

class ContentPresenter : BasePresenterImpl<ContentView>() {

    fun evLuation(orderNum: String) {
        // Only orderNum is sent. The callback's type argument makes success receive a
        // List<ContentBean>, which is passed to findContet unchanged.
        OkHttp.get(ServiceManager.evaLuation)
            .add("orderNum", orderNum)
            .buildByJson(object : HttpCallBack<List<ContentBean>>() {
                // view!! requires the presenter to still hold its view when a callback runs;
                // otherwise it throws NullPointerException.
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

                override fun success(t: List<ContentBean>) {
                    view!!.hideLoading()

                    view!!.findContet(t)
                }
            })
    }
    fun evLuation(
        orderNum: String,
        evaluationType: String,
        evaluationLabels: String,

        ) {
        // The three-string form posts to insertEvalutaion and expects a String reply.
        OkHttp.post(ServiceManager.insertEvalutaion)
            .add("orderNum", orderNum)
            .add("evaluationType", evaluationType)
            .add("evaluationLabels", evaluationLabels)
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

}
