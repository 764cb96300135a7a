/*
 * Lists, deletes and changes the state of shipper entries for a MyOwnerView. Each method makes one
 * OkHttp request to a ServiceManager endpoint and hands buildByJson an anonymous HttpCallBack.
 * That callback shows loading in start, hides it in error, end and success, toasts errors and
 * forwards the result to a view method. The list call posts with no fields, the delete is a GET
 * carrying the entry id, and the state change posts the id together with startStopState.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.MyOwnerBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.MyOwnerView

class MyOwnerPresenter : BasePresenterImpl<MyOwnerView>() {

    //我的 货主查询
    fun findCarrierAddsShipper( ) {
        OkHttp.post(ServiceManager.findCarrierAddsShipper)
              .buildByJson(object : HttpCallBack<List<MyOwnerBean>>() {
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

                  override fun success(t: List<MyOwnerBean>) {
                      getView()!!.hideLoading()
                      getView()!!.findSuccess(t)
                  }
              })
    }

    //我的 删除货主
    fun deleteCarrierAddsShipper( carriersConsignorId:Int) {
        // The entry is identified by carriersConsignorId alone; the String reply goes to
        // detelSuccess.
        OkHttp.get(ServiceManager.deleteCarrierAddsShipper)
            .add("carriersConsignorId",carriersConsignorId)
              .buildByJson(object : HttpCallBack<String>() {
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

                  override fun success(t: String) {
                      getView()!!.hideLoading()
                      getView()!!.detelSuccess(t)
                  }
              })
    }

//修改 货主 startStopState 上下架状态
    fun updateCustCarriersConsignor( carriersConsignorId: Int,startStopState:Int
    ) {
        // startStopState is sent exactly as passed, with no range check here.
        OkHttp.post(ServiceManager.updateCustCarriersConsignor)
            .add("carriersConsignorId",carriersConsignorId)
            .add("startStopState",startStopState)
              .buildByJson(object : HttpCallBack<String>() {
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

                  override fun success(t: String) {
                      getView()!!.hideLoading()
                      // updateSuccess receives the raw String reply, so the view must parse or
                      // show it as it is.
                      getView()!!.updateSuccess(t)
                  }
              })
    }
}
