/*
 * Drives the add-shipper screen: a GET searches the shipper list and a POST saves one shipper, and
 * each reply goes back to the attached AddOwnerView. findConsignorList sends one search term and
 * passes the parsed List<AddOwnerBean> to findSucess. saveCarrierAddsShipper posts a phone, a name
 * and an id and passes the returned string to addSuccess. Loading is shown in start and hidden in
 * end, error and success, so it is cleared whichever of these runs. Errors surface only as an
 * RxToast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.AddOwnerBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.AddOwnerView

class AddOwnerPresenter :BasePresenterImpl<AddOwnerView>() {

    /**
     * 查询常用货主
     */
    fun findConsignorList(consignorPhoneOrName:String){
        OkHttp.get(ServiceManager.findConsignorList)
                .add("consignorPhoneOrName",consignorPhoneOrName)
                .buildByJson(object :HttpCallBack<List<AddOwnerBean>>(){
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

                    override fun success(t: List<AddOwnerBean>) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                })
    }

    /**
     * 添加常用货主
     */
    fun saveCarrierAddsShipper(consignorId:Int,consignorPhone:String,consignorName:String){
        OkHttp.post(ServiceManager.saveCarrierAddsShipper)
                .add("consignorPhone",consignorPhone)
                .add("consignorName",consignorName)
                .add("consignorId",consignorId)
                .buildByJson(object :HttpCallBack<String>(){

                    // On error the view is only told to hide loading. The message goes to an
                    // RxToast, and addSuccess is not called.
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
                        view!!.addSuccess(t)
                    }


                })
    }
}
