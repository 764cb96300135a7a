/*
 * Fetches the bank cards for a user and hands them to BankListView. queryBankCard POSTs the userId
 * to the queryBankCard endpoint and passes the parsed List<CardListBean> to findSucess. It shows
 * loading in start, hides it in end, error and success, and reports errors with an RxToast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.CardListBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.BankListView

class BankListPresenter : BasePresenterImpl<BankListView>() {

    /**
     * 查找银行卡
     */
    fun queryBankCard(userId:String){
        OkHttp.post(ServiceManager.queryBankCard)
                .add("userId",userId)
                .buildByJson(object :HttpCallBack<List<CardListBean>>(){
                    // On error the view is only asked to hide loading. findSucess is not called,
                    // so any list already shown stays.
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

                    override fun success(t: List<CardListBean>) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                })
    }
}
