/*
 * Posts two requests for the attached AddCollectionView. One saves a pay freight forwarder by
 * entrust id and reports the string reply through updateSuccess. The other lists forwarders
 * matching an entrust phone and passes the parsed CollectionBean to findSuccess. Both show loading
 * on start, hide it on error, end or success, and toast error messages.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.CollectionBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.AddCollectionView

class AddCollectionPresenter : BasePresenterImpl<AddCollectionView>() {

    fun savePayFreightForwarder(entrustId: Int ) {
        OkHttp.post(ServiceManager.savePayFreightForwarder)
                .add("entrustId", entrustId)
                .buildByJson(object : HttpCallBack<String>() {

                    // Because of view!! and err!!, a callback that runs after the view is
                    // detached, or an error with a null message, throws instead of toasting.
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
                        view!!.updateSuccess(t)
                    }

                })
    }
    /**
     * entrustPhone is sent as given, with no trimming or format check, so an empty string still
     * makes a request.
     */
    fun findPayFreightForwarderList(entrustPhone: String ) {
        OkHttp.post(ServiceManager.findPayFreightForwarderList)
                .add("entrustPhone", entrustPhone)
                .buildByJson(object : HttpCallBack<CollectionBean>() {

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

                    override fun success(t: CollectionBean) {
                        view!!.hideLoading()
                        view!!.findSuccess(t)
                    }

                })
    }
}
