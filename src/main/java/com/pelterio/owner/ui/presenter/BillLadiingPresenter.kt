/*
 * Fetches the freight breakdown for one waybill and shows it on BillLadingView. checkOrderAnount
 * POSTs the waybill number and passes the parsed BillLadingBean to findSucess. It shows the
 * loading indicator in start, clears it in end, error and success, and reports errors as an
 * RxToast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.BillLadingBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.BillLadingView

class BillLadiingPresenter : BasePresenterImpl<BillLadingView>() {
    /**
     * 运费明细
     */
    fun checkOrderAnount(waybillNum:String){
        // The whole reply is parsed as a single BillLadingBean for the given waybillNum, not as a
        // list.
        OkHttp.post(ServiceManager.checkOrderAnount)
                .add("waybillNum",waybillNum)
                .buildByJson(object :HttpCallBack<BillLadingBean>(){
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

                    override fun success(t: BillLadingBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                })
    }
}
