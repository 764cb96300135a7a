/*
 * Sends bank card requests for the attached AddBankView: binding a company card, looking up a card
 * by account number, activating with an activation string, and querying the company's bound card.
 * Each method builds a request on a ServiceManager endpoint, adds its fields as named parameters,
 * and passes an HttpCallBack to buildByJson; the callback's type parameter sets how the response
 * is parsed. The callbacks show the loading view on start, hide it on error, end or success, toast
 * errors, and pass each result to one view method. The methods are independent and need no call
 * order.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.BankBean
import com.pelterio.owner.bean.ComPanyBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.AddBankView

class AddBankPresenter : BasePresenterImpl<AddBankView>() {

    /**
     * All seven arguments go out as request fields under the names given, including bkacc_accno,
     * bkacc_accnm and bkacc_phone. None is checked here, so empty strings are sent as they are.
     */
    fun bindComPanyCard(userId: String, bkacc_accno: String, bankname: String, fcflg: String, bkacc_accnm: String, bkacc_phone: String, bankCode: String) {
        OkHttp.post(ServiceManager.withBindCard)
                .add("userId", userId)
                .add("bkacc_accno", bkacc_accno)
                .add("bankname", bankname)
                .add("bankCode", bankCode)
                .add("fcflg", fcflg)
                .add("bkacc_accnm", bkacc_accnm)
                .add("bkacc_phone", bkacc_phone)
                .buildByJson(object : HttpCallBack<String>() {


                    // view!! throws if no view is attached when a callback runs, and err!! throws
                    // on a null message. In either case the failure ends in an exception rather
                    // than a toast.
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

                    // hideLoading runs in both success and end, so the loading view closes
                    // whichever terminal callback the HttpCallBack fires.
                    override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.bindSucess(t)
                    }

                })
    }

    fun findCard(bkacc_accno: String) {
        OkHttp.post(ServiceManager.findCard)
                .add("bkacc_accno", bkacc_accno)
                .buildByJson(object : HttpCallBack<BankBean>() {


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

                    override fun success(t: BankBean) {
                        view!!.hideLoading()
                        view!!.finSucess(t)
                    }

                })
    }

    fun active(userId: String, actiinfo: String) {
        OkHttp.post(ServiceManager.active)
                .add("userId", userId)
                .add("actiinfo", actiinfo)
                .buildByJson(object : HttpCallBack<String>() {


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
                        view!!.activeSucess(t)
                    }

                })
    }

    /**
     * Takes no arguments and adds no fields. The ComPanyBean parsed from the response goes to
     * getSucess.
     */
    fun queryTransfer() {
        OkHttp.post(ServiceManager.queryCompanyBindCard)
                .buildByJson(object : HttpCallBack<ComPanyBean>() {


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

                    override fun success(t: ComPanyBean) {
                        view!!.hideLoading()
                        view!!.getSucess(t)
                    }

                })
    }
}
