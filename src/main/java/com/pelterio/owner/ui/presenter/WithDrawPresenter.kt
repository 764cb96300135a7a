/*
 * Backs a withdrawal screen through an attached WithDrawView: it lists the user's bank cards,
 * checks a password, reads the wallet data and submits a withdrawal request. queryBankCard and
 * validity show and hide loading around their requests. getCustomer and depositTwo leave start and
 * end empty and only report results or errors. Every error is shown as a toast, and each success
 * forwards the parsed reply to its own view method.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.CardListBean
import com.pelterio.owner.bean.OwnerWalletBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.WithDrawView

class WithDrawPresenter : BasePresenterImpl<WithDrawView>() {
    /**
     * Posts the userId and delivers the parsed card list to findSucess.
     */
    fun queryBankCard(userId: String) {
        OkHttp.post(ServiceManager.queryBankCard)
                .add("userId", userId)
                .buildByJson(object : HttpCallBack<MutableList<CardListBean>>() {
                    public override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.error(err!!)
                    }

                    public override fun start() {
                        view!!.showLoading()
                    }

                    public override fun end() {
                        view!!.hideLoading()
                    }


                    public override fun success(t: MutableList<CardListBean>) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }
                })
    }

    /**
     * Posts the entered password under the key psaaword and hands the server's String reply to
     * vaSucess. Any failure only shows a toast, so the view gets no call telling it the check
     * failed.
     */
    fun validity(psaaword: String) {
        OkHttp.post(ServiceManager.validity)
                .add("psaaword", psaaword)
                .buildByJson(object : HttpCallBack<String>() {
                    public override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.error(err!!)
                    }

                    public override fun start() {
                        view!!.showLoading()
                    }

                    public override fun end() {
                        view!!.hideLoading()
                    }


                    public override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.vaSucess(t)
                    }
                })
    }

    /**
     * Uses a GET request, unlike the other calls in this file, and delivers the OwnerWalletBean to
     * findMoneySucess without touching the loading state.
     */
    fun getCustomer(userId: String) {
        OkHttp.get(ServiceManager.findCustomerByUserId)
                .add("userId", userId)
                .buildByJson(object : HttpCallBack<OwnerWalletBean>() {
                    override fun start() {

                    }

                    override fun end() {

                    }

                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun success(t: OwnerWalletBean) {
                        view!!.findMoneySucess(t)
                    }
                });
    }

    /**
     * Posts four fields, including the amount as amt_aclamt; srlPtnsrl may be null and is passed
     * to add unchanged. The String reply goes to depostSucess, and no loading indicator is shown
     * while the request runs.
     */
    fun depositTwo(userId: String, amt_aclamt: String, waybillNumber: String, srlPtnsrl: String?) {
        OkHttp.post(ServiceManager.depositTwo)
                .add("userId", userId)
                .add("amt_aclamt", amt_aclamt)
                .add("waybillNumber", waybillNumber)
                .add("srlPtnsrl", srlPtnsrl)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {

                    }

                    override fun end() {

                    }

                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun success(t: String) {
                        view!!.depostSucess(t)
                    }
                });
    }
}
