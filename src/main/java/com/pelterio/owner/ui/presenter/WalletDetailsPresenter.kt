/*
 * Loads wallet statistics for an attached WalletDetailsView: a monthly summary and a paged list of
 * payment records, both keyed by year and month strings. The two methods share one callback
 * pattern: loading is shown on start and hidden on end, error and success, errors appear as a
 * toast, and the parsed result goes to findSucess or detailsSucess.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.FindMonthBean
import com.pelterio.owner.bean.FindPayDetailsBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.WalletDetailsView

class WalletDetailsPresenter : BasePresenterImpl<WalletDetailsView>() {
    /**
     * Posts year and month and delivers a single FindMonthBean to the view.
     */
    fun findMonthDetail(year: String, month: String) {
        OkHttp.post(ServiceManager.findMonthDetail)
                .add("year", year)
                .add("month", month)
                .buildByJson(object : HttpCallBack<FindMonthBean>() {
                    public override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.error(err!!)
                    }

                    public override fun start() {
                        view!!.showLoading()
                    }

                    public override fun end() {
                        view!!.hideLoading()
                    }


                    public override fun success(t: FindMonthBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }

    /**
     * Adds a page number, a page size and a type filter on top of year and month, with pageNumber
     * and pageSize sent as Int values. The reply is parsed as a list of FindPayDetailsBean. The
     * presenter keeps no earlier pages, so detailsSucess receives only the list from this reply.
     */
    fun queryPayDetails(year: String, month: String, pageNumber: Int, pageSize: Int, type: String) {
        OkHttp.post(ServiceManager.queryPayDetails)
                .add("year", year)
                .add("month", month)
                .add("pageNumber", pageNumber)
                .add("type", type)
                .add("pageSize", pageSize)
                .buildByJson(object : HttpCallBack<MutableList<FindPayDetailsBean>>() {
                    public override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.error(err!!)
                    }

                    public override fun start() {
                        view!!.showLoading()
                    }

                    public override fun end() {
                        view!!.hideLoading()
                    }


                    public override fun success(t: MutableList<FindPayDetailsBean>) {
                        view!!.hideLoading()
                        view!!.detailsSucess(t)
                    }
                })
    }

}
