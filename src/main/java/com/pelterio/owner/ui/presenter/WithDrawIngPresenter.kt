/*
 * Fetches the list of withdrawals in progress for an attached WithDrawIngView. queryWithdraw posts
 * to ServiceManager.queryWithdraw with no fields and shows loading on start. It hides loading on
 * end, error and success, shows errors as a toast, and hands the parsed WithDrawIngBean list to
 * findSucess.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.WithDrawIngBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.WithDrawIngView

class WithDrawIngPresenter : BasePresenterImpl<WithDrawIngView>() {
    /**
     * No fields are added, so the request depends only on the endpoint and whatever OkHttp itself
     * attaches.
     */
    fun queryWithdraw() {
        OkHttp.post(ServiceManager.queryWithdraw)
                .buildByJson(object : HttpCallBack<MutableList<WithDrawIngBean>>() {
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


                    public override fun success(t: MutableList<WithDrawIngBean>) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }


}
