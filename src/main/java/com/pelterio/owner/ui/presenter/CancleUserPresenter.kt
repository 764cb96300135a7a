/*
 * Sends a logout request to the same ServiceManager.userLogout endpoint that CancleCodePresenter
 * uses and passes the returned LogOutBean to CanclUserView. The loading indicator is shown at
 * start and hidden on end, error and success, and error text is shown as a toast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.LogOutBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.CanclUserView

class CancleUserPresenter : BasePresenterImpl<CanclUserView>() {
    //注销
    fun userLogout(){
        OkHttp.get(ServiceManager.userLogout)
                .buildByJson(object:HttpCallBack<LogOutBean>(){
                    override fun error(err: String?) {
                        getView()!!.hideLoading()
                        RxToast.error(err!!)
                    }

                    override fun start() {
                        getView()!!.showLoading()
                    }

                    override fun end() {
                        getView()!!.hideLoading()
                    }

                    override fun success(t: LogOutBean) {
                        getView()!!.hideLoading()
                        getView()!!.findSucess(t)
                    }

                })
    }
}
