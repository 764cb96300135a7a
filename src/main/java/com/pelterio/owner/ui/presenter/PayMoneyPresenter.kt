/*
 * Loads paged settlement order lists and delivers each page to the PayMoneyView as a WayBillBean.
 * The two methods differ only in endpoint, findOrderSettleListDriver and
 * findOrderSettleYetListDriver. Both report to findSucess, so a view that calls both must itself
 * track which request a page belongs to. Loading is shown on start and hidden on success, error
 * and end, and errors appear as a toast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.PayMoneyView

class PayMoneyPresenter : BasePresenterImpl<PayMoneyView>() {

    /**
     * page and size are sent unchanged as pageNumber and pageSize; no range check is done here.
     */
    fun getFindOrder(page: Int, size: Int) {
        OkHttp.post(ServiceManager.findOrderSettleListDriver)
            .add("pageNumber", page)
            .add("pageSize", size)
            .buildByJson(object : HttpCallBack<WayBillBean>() {
                override fun error(err: String?) {
                    getView()!!.hideLoading()
                    RxToast.error(err!!)
                }

                override fun success(t: WayBillBean) {
                    getView()!!.hideLoading()
                    getView()!!.findSucess(t)
                }

                override fun start() {
                    getView()!!.showLoading()
                }

                override fun end() {
                    getView()!!.hideLoading()
                }

            })
    }


    fun getAllFindOrder(page: Int, size: Int){
        OkHttp.post(ServiceManager.findOrderSettleYetListDriver)
            .add("pageNumber", page)
            .add("pageSize", size)
            .buildByJson(object : HttpCallBack<WayBillBean>() {
                override fun error(err: String?) {
                    getView()!!.hideLoading()
                    RxToast.error(err!!)
                }

                override fun success(t: WayBillBean) {
                    getView()!!.hideLoading()
                    getView()!!.findSucess(t)
                }

                override fun start() {
                    getView()!!.showLoading()
                }

                override fun end() {
                    getView()!!.hideLoading()
                }

            })
    }
}
