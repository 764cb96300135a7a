/*
 * Loads the message history summary with a single GET and passes the parsed MessageManageBean to
 * the view, showing the loading state around the call.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.MessageManageBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.MessageManageView

class MessageManagePresenter : BasePresenterImpl<MessageManageView>() {
    /**
     * 未读消息数
     */
    fun findMessage() {
        OkHttp.get(ServiceManager.findMessageHistory)
                .buildByJson(object : HttpCallBack<MessageManageBean>() {
                    // Error only toasts; hiding the loading view is left to end here.
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    // The bean goes to findSucess unchanged.
                    override fun success(t: MessageManageBean) {
                        view!!.findSucess(t)
                    }
                })
    }
}
