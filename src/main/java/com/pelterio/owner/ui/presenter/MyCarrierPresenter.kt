/*
 * Sends the carrier-list request and three driver actions to the server and reports each outcome
 * to a MyCarrierView. Every method builds one OkHttp request from a ServiceManager endpoint, adds
 * its form fields, and hands buildByJson an anonymous HttpCallBack. That callback's start shows
 * the view's loading indicator, and its error, end and success hide it. Success passes the parsed
 * result to a view method specific to that call, and error shows the message as an RxToast. Each
 * callback reaches the view through getView()!!, so a view must be attached whenever a callback
 * fires.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.MyCarrierBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.MyCarrierView

/**
 * Presenter bound to MyCarrierView through BasePresenterImpl; it keeps no state of its own, so its
 * four calls are independent and may overlap, each toggling the same loading indicator.
 */
class MyCarrierPresenter : BasePresenterImpl<MyCarrierView>() {

    fun findMyCarriers( ) {
        // GET with no parameters; the response is parsed as one MyCarrierBean rather than a list.
        OkHttp.get(ServiceManager.findMyCarriers)
              .buildByJson(object : HttpCallBack<MyCarrierBean>() {
                  override fun error(err: String?) {
                      getView()!!.hideLoading()
                      // err!! throws if the HTTP layer reports a null message, so error expects a
                      // non-null text.
                      RxToast.error(err!!)
                  }

                  override fun start() {
                      getView()!!.showLoading()
                  }

                  override fun end() {
                      getView()!!.hideLoading()
                  }

                  override fun success(t: MyCarrierBean) {
                      // Loading is hidden here as well as in end, so hideLoading may be called
                      // more than once per request.
                      getView()!!.hideLoading()
                      getView()!!.findSucess(t)
                  }
              })
    }
    //删除 车队司机
    fun deleteCarriersDriver( carriersDriverId:Int, carrierId:Int ) {
        // Sends the same two ids as the pause and recover calls; only the endpoint and applyType
        // differ, with 3 here, 1 for pause and 2 for recover.
        OkHttp.post(ServiceManager.deleteCarriersDriver)
            .add("carriersDriverId",carriersDriverId)
            .add("carrierId",carrierId)
            .add("applyType",3)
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
                      getView()!!.deleteSuccess(t)
                  }
              })
    }
    //司机 暂停

    fun updateApplyPause( carriersDriverId:Int, carrierId:Int) {
        OkHttp.post(ServiceManager.updateApplyPause)
            .add("carriersDriverId",carriersDriverId)
            .add("carrierId",carrierId)
            .add("applyType",1)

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
                      getView()!!.stopSuccess(t)
                  }
              })
    }



    //司机     恢复
    fun updateApplyRecover( carriersDriverId:Int ,carrierId: Int) {
        OkHttp.post(ServiceManager.updateApplyRecover)
            .add("carriersDriverId",carriersDriverId)
            .add("carrierId",carrierId)
            .add("applyType",2)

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
                      getView()!!.applySuccess(t)
                  }
              })
    }


}
