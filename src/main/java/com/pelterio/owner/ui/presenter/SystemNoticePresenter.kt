/*
 * Fetches one page of messages of a single fixed type and hands the parsed MessageBean to
 * SystemNoticeView.findSucess. The loading indicator is shown on start and hidden on error, end
 * and success.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.MessageBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.SystemNoticeView

class SystemNoticePresenter : BasePresenterImpl<SystemNoticeView>() {
    public fun findMessageDeatils(pageSize: Int,pageNumber:Int){
        // type 3 is fixed here, and TradeAlertPresenter posts to the same endpoint with type 1, so
        // this number alone sets the two screens' requests apart; pageSize and pageNumber go
        // through unchanged.
        OkHttp.post(ServiceManager.findMessageDeatils).add("type",3)
            .add("pageSize",pageSize)
            .add("pageNumber",pageNumber)
            .buildByJson(object : HttpCallBack<MessageBean>(){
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

                override fun success(t: MessageBean) {
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }
}
