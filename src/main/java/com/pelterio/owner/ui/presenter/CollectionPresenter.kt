/*
 * Lists and deletes pay freight forwarders for a CollectionView. The fetch posts no parameters and
 * returns a CollectionBean. The delete posts one id and returns a string. Both callbacks show the
 * loading indicator in start, hide it in error, end and success, and show errors with RxToast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.CollectionBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.CollectionView

class CollectionPresenter : BasePresenterImpl<CollectionView>() {

    /**
     * The request has no parameters, so the result depends only on server-side context such as the
     * session.
     */
    fun findPayFreightForwarder() {
        OkHttp.post(ServiceManager.findPayFreightForwarder)
                .buildByJson(object : HttpCallBack<CollectionBean>() {
                    // err!! and view!! throw NullPointerException if the error text is null or the
                    // view is detached.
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
                        view!!.findSucess(t)
                    }
                })
    }

    /**
     * Deletes by freightForwarderId. Nothing is refreshed here, so reloading the list is left to
     * the view's handling of updateSuccess.
     */
    fun deletePayFreightForwarder(freightForwarderId: Int) {
        OkHttp.post(ServiceManager.deletePayFreightForwarder)
                .add("freightForwarderId", freightForwarderId)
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
                        // The delete result goes to updateSuccess rather than a delete-specific
                        // method, so that view method has to handle it.
                        view!!.updateSuccess(t)
                    }
                })

    }

}
