/*
 * Posts a paged JSON request to the findOrderBreak endpoint and passes the resulting
 * BreankManageBean to BreakManageView. The callback shows the loading indicator at start and hides
 * it on end, error and success. Server error text appears as a toast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.BreankManageBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.BreakManageView

class BreakManagePresenter : BasePresenterImpl<BreakManageView>() {
    //获取违章管理
    fun findOrderBreak(pageSize:Int, pageNum:Int){
        OkHttp.post(ServiceManager.findOrderBreak)
                .add( "pageSize",pageSize)
                .add( "pageNumber",pageNum)
                .buildByJson(object:HttpCallBack<BreankManageBean>(){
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

                    override fun success(t: BreankManageBean) {
                        getView()!!.hideLoading()
                        getView()!!.findSucess(t)
                    }

                })
    }
}
