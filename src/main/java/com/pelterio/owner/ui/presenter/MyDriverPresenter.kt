/*
 * Loads the driver list and runs two driver-related requests for a MyDriverView, each as one
 * OkHttp request built from a ServiceManager endpoint. The anonymous HttpCallBack passed to
 * buildByJson shows loading in start and hides it in error, end and success. It also toasts the
 * error text and forwards the parsed result to the view method for that call. All three requests
 * use GET, with any parameters attached through add. getView()!! throws if no view is attached
 * when a callback runs.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.MyDriverBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.MyDriverView

class MyDriverPresenter : BasePresenterImpl<MyDriverView>() {

    //我的 司机
    fun findMyDriver( ) {
        OkHttp.get(ServiceManager.findMyDriver)
              .buildByJson(object : HttpCallBack<List<MyDriverBean>>() {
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

                  override fun success(t: List<MyDriverBean>) {
                      getView()!!.hideLoading()
                      getView()!!.findSucess(t)
                  }
              })
    }

    //修改 支付方式
    fun updatePayObject( carriersDriverId:Int, payObject: Int) {
        // Sends carriersDriverId and the new payObject code exactly as given, with no range check
        // here; the server's String reply goes to updateSuccess unchanged.
        OkHttp.get(ServiceManager.updatePayObject)
            .add("carriersDriverId",carriersDriverId)
            .add("payObject",payObject)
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
                      getView()!!.updateSuccess(t)
                  }
              })
    }

    //判断 是否绑卡
    fun findTranIdByDriverId( driverId: Int ) {
        // Only driverId is sent; the String result is passed to checkSuccess without parsing, so
        // the view interprets it.
        OkHttp.get(ServiceManager.findTranIdByDriverId)
            .add("driverId",driverId)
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
                      getView()!!.checkSuccess(t)
                  }
              })

    }

}
