/*
 * Fetches data for a MyFragmentView: whether a password is set, carrier info, the wallet and the
 * user profile. Each method issues one OkHttp request to a ServiceManager endpoint and passes
 * buildByJson an anonymous HttpCallBack. That callback forwards the parsed result to a view method
 * and shows any error as an RxToast. Three of the four methods also drive the view's loading
 * indicator from start, error, end and success; getCustomer does not touch it.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.LoginBean
import com.pelterio.owner.bean.OwnerWalletBean
import com.pelterio.owner.bean.QueryPasswrodBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.MyFragmentView

class MyFragmentPresenter : BasePresenterImpl<MyFragmentView>() {


    //判断是否设置过进入密码
    fun queryPassWord() {
        // POST with no fields; the reply is parsed as a QueryPasswrodBean and passed to
        // querySucess.
        OkHttp.post(ServiceManager.queryPassWord)
            .buildByJson(object : HttpCallBack<QueryPasswrodBean>() {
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

                override fun success(t: QueryPasswrodBean) {
                    getView()!!.hideLoading()
                    getView()!!.querySucess(t)
                }
            })
    }
    //查询 车队认证信息

    fun findCarriersInfo() {
        OkHttp.get(ServiceManager.findCarriersInfo)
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
                    getView()!!.findCarrierSuccess(t)
                }
            })
    }

    //钱包
    fun getCustomer( userId: String ) {
        OkHttp.get(ServiceManager.findCustomerByUserId)
            .add("userId",userId)
              .buildByJson(object : HttpCallBack<OwnerWalletBean>() {
                  override fun error(err: String?) {
                      RxToast.error(err!!)
                  }

                  override fun start() {
                  }

                  override fun end() {
                  }


                  override fun success(t: OwnerWalletBean) {
                      // Only success touches the view here, so getView()!! is reached in this
                      // callback alone.
                      getView()!!.findMoneySucess(t)
                  }
              })
    }

    fun getUserInFo() {
        // Uses the same callback shape as the others but declares end before start; the order of
        // the overrides has no effect on when they are called.
        OkHttp.get(ServiceManager.UserProFile)
            .buildByJson(object : HttpCallBack<LoginBean>() {
                override fun error(err: String?) {
                    getView()!!.hideLoading()
                    RxToast.error(err!!)
                }

                override fun end() {
                    getView()!!.hideLoading()
                }

                override fun start() {
                    getView()!!.showLoading()
                }

                override fun success(t: LoginBean) {
                    getView()!!.hideLoading()
                    getView()!!.getUserInfo(t)
                }
            })
    }

}
