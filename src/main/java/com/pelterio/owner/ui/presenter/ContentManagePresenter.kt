/*
 * Posts a request for evaluation content and passes the parsed ContentManageBean to a
 * ContentManageView. Loading is shown in start and hidden in error, end and success, with errors
 * shown through RxToast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.ContentManageBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.ContentManageView

class ContentManagePresenter : BasePresenterImpl<ContentManageView>() {

    /**
     * Takes no arguments and always sends pageNumber 1 with pageSize 100. Fetching any later page
     * would need new parameters.
     */
    fun evLuation() {
        OkHttp.post(ServiceManager.manageEvaLuation)
                .add("pageSize", 100)
                .add("pageNumber", 1)
                .buildByJson(object : HttpCallBack<ContentManageBean>() {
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

                    override fun success(t: ContentManageBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }
}
