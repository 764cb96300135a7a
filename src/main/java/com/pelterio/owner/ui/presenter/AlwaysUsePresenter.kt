/*
 * Loads the list of frequently used drivers for AlwaysUseView with a GET to findDirverWay that
 * takes no parameters. The parsed List<FindDirverBean> goes to findSucess. The loading indicator
 * is shown in start and hidden in end, error and success, and failures appear only as an RxToast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.FindDirverBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.AlwaysUseView

class AlwaysUsePresenter : BasePresenterImpl<AlwaysUseView>() {
    /**
     * 获取常用司机
     */
    fun findDirverWay(){
        // No query parameters are added, so the request carries no filter.
        OkHttp.get(ServiceManager.findDirverWay)
                .buildByJson(object :HttpCallBack<List<FindDirverBean>>(){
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

                    override fun success(t: List<FindDirverBean>) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                })
    }
}
