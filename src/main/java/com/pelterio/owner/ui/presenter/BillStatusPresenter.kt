/*
 * Requests one page of messages from the server and hands the parsed MessageBean to the attached
 * BillStatusView. The request is posted as JSON with a fixed type field plus the caller's paging
 * values. The HttpCallBack overrides show the view's loading indicator at start, hide it on end,
 * error and success, and show the error text as a toast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.MessageBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.BillStatusView

class BillStatusPresenter : BasePresenterImpl<BillStatusView>() {
    //获取消息
    fun findMessageDeatils(pageSize:Int,pageNumber:Int){
        OkHttp.post(ServiceManager.findMessageDeatils)
                .add("type",2)
                .add( "pageSize",pageSize)
                .add( "pageNumber",pageNumber)
                .buildByJson(object : HttpCallBack<MessageBean>() {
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

                    override fun success(t: MessageBean) {
                        getView()!!.hideLoading()
                        getView()!!.findSucess(t)
                    }

                })
    }
}
