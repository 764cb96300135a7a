/*
 * Lists one page of messages of fixed type 1 for TradeAlertView and marks a single message as
 * read. Both methods follow the same pattern: start shows the loading indicator, error toasts the
 * message, and error, end and success all hide the indicator. On success the reply goes to
 * findSucess or readSuccess, and each method needs an attached view because every callback uses
 * view!!.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.MessageBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.TradeAlertView

class TradeAlertPresenter : BasePresenterImpl<TradeAlertView>() {
    public fun findMessageDeatils(pageSize: Int,pageNumber:Int){
        // Identical to SystemNoticePresenter's request except for type 1.
        OkHttp.post(ServiceManager.findMessageDeatils).add("type",1)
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
/**
 * 已读
 */
    public fun dealMessageDetailDriver(pushMessageHistoryId:Int){
        // A GET keyed only by pushMessageHistoryId; the server's text reply goes to readSuccess,
        // and nothing here changes the list already handed to findSucess.
        OkHttp.get(ServiceManager.dealMessageDetailDriver).add("pushMessageHistoryId",pushMessageHistoryId).buildByJson(object :HttpCallBack<String>(){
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
                view!!.readSuccess(t)
            }
        })
    }

}
