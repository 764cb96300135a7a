/*
 * Makes two independent requests for the wallet screen and passes each parsed bean to the view.
 * Neither shows a loading indicator, and failures are only toasted.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.OwnerWalletBean
import com.pelterio.owner.bean.QueryPasswrodBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.MyWalletView

/** The wallet screen's figures and whether a pay password is set. */
class MyWalletPresenter : BasePresenterImpl<MyWalletView>() {
    fun getCustomer(userId: String) {
        OkHttp.get(ServiceManager.findCustomerByUserId)
            .add("userId", userId)
            .buildByJson(object : HttpCallBack<OwnerWalletBean>() {
                override fun error(err: String?) {
                    RxToast.error(err!!)
                }

                override fun success(t: OwnerWalletBean) {
                    // view?. skips the update when no view is attached, so a reply that arrives
                    // after the screen detaches is dropped.
                    view?.findMoneySucess(t)
                }
            })
    }

    fun queryPassWord() {
        // A POST with no parameters; the pay password answer comes back as a QueryPasswrodBean.
        OkHttp.post(ServiceManager.queryPassWord)
            .buildByJson(object : HttpCallBack<QueryPasswrodBean>() {
                override fun error(err: String?) {
                    RxToast.error(err!!)
                }

                override fun success(t: QueryPasswrodBean) {
                    view?.querySucess(t)
                }
            })
    }
}
