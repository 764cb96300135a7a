/*
 * Finds carriers by phone or name and saves a chosen carrier for the attached AddCarrierView. The
 * search is a GET whose single parameter carries the typed text, and its AddCarrierBean result
 * goes to findSucess. The save is a POST with the carrier's id, and its string reply goes to
 * addSuccess. Both share the same handling: loading shown on start, hidden on error, end or
 * success, and error messages toasted.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.AddCarrierBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.AddCarrierView

class AddCarrierPresenter : BasePresenterImpl<AddCarrierView>() {

    fun findCarriersByPhone(carriersPhoneOrName: String) {
        OkHttp.get(ServiceManager.findCarriersByPhone)
                .add("carriersPhoneOrName", carriersPhoneOrName)
                .buildByJson(object : HttpCallBack<AddCarrierBean>() {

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

                    override fun success(t: AddCarrierBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                })
    }

    /**
     * Nothing checks carrierId, so any Int is posted as it is, including zero or an id that no
     * search returned.
     */
    fun saveCarriers(carrierId: Int) {
        OkHttp.post(ServiceManager.saveCarriers)
                .add("carrierId", carrierId)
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
                        view!!.addSuccess(t)
                    }

                })
    }
}
