/*
 * Presenter for the home screen. Each public method sends one request to a ServiceManager endpoint
 * through the OkHttp builder, has it parsed into the bean type given to HttpCallBack, and passes
 * the result to the attached HomeFragmentView. Failures are shown in an RxToast error toast. Some
 * methods also drive the view's loading indicator: they show it in start and hide it in end, error
 * and success. The class keeps no state of its own beyond the view held by BasePresenterImpl.
 * Callbacks that touch the view reach it through view!!, so a view must stay attached while a
 * request is in flight.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.HomeBillBean
import com.pelterio.owner.bean.OwnerWalletBean
import com.pelterio.owner.bean.QueryPasswrodBean
import com.pelterio.owner.bean.VersionBean
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.HomeFragmentView

/**
 *  用途: 首页业务接口实现
 */

class HomeFragmentPresenter : BasePresenterImpl<HomeFragmentView>() {




    /**
     * Fetches the home plan with no parameters. Its start and end are empty, so no loading
     * indicator is shown, and the parsed RecordsBean goes straight to findSucess.
     */
    fun findHomePlan() {
        OkHttp.get(ServiceManager.findHomePlan)
            .buildByJson(object : HttpCallBack<WayBillBean.RecordsBean>() {
                override fun start() {
                }

                override fun end() {
                }

                override fun error(err: String?) {
                    RxToast.error(err!!)
                }

                override fun success(t: WayBillBean.RecordsBean) {

                    view!!.findSucess(t)

                }
            })
    }

    /**
     * Sends the given versionNumber with two fixed fields, appLogo 2 and terminalId 1, and passes
     * the returned VersionBean to QuerySuccess. Only success and error are overridden, so the
     * loading state is never touched.
     */
    fun queryVersionControl(versionNumber: String) {
        OkHttp.post(ServiceManager.queryVersionControl).add("appLogo", 2).add("terminalId", 1)
            .add("versionNumber", versionNumber)
            .buildByJson(object : HttpCallBack<VersionBean>() {
                override fun success(s: VersionBean) {
                    view!!.QuerySuccess(s)
                }

                override fun error(err: String) {
                    RxToast.error(err)
                }
            })
    }


    /**
     * Loads the waybill counts for the home page. Like findHomePlan, it shows no loading indicator
     * and forwards the HomeBillBean to homeBillNum.
     */
    fun statisticsWaybill() {
        OkHttp.get(ServiceManager.statisticsWaybill)
            .buildByJson(object : HttpCallBack<HomeBillBean>() {
                override fun error(err: String?) {
                    RxToast.error(err!!)
                }

                override fun start() {

                }

                override fun end() {
                }

                override fun success(t: HomeBillBean) {
                    view!!.homeBillNum(t)

                }
            })

    }



    /**
     * 货主确认接单请求接口
     * @param waybillId 运单编号
     */
    fun receiveWaybill(waybillId: String) {
        // Posts the waybill id as its only field and passes the String reply to scanSucess.
        // hideLoading is called in success and error as well as in end, so the indicator is
        // cleared on whichever of these paths runs.
        OkHttp.post(ServiceManager.receiveWaybill)
            .add("waybillId", waybillId)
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
                    view!!.scanSucess(t)
                }
            })
    }

    /**
     * 查询认证状态
     */
    fun findAuthStatus() {
        // Checks certification status. Besides start, end, error and success, this callback
        // overrides six status hooks of HttpCallBack, covering disabled, expired or missing driver
        // and vehicle states. Each hook hides the loading indicator, calls the matching view
        // method and shows an info toast describing that status.
        OkHttp.get(ServiceManager.findAuthStatus)
            .buildByJson(object : HttpCallBack<String>() {
                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.error(err!!)
                }

                override fun carDisable() {
                    view!!.hideLoading()
                    view!!.carDisable()
                    RxToast.info("当前车辆被禁用，请联系客服")
                }

                override fun driverDisable() {
                    view!!.hideLoading()
                    view!!.driverDisable()
                    RxToast.info("当前司机被禁用，请联系客服")

                }

                override fun driverTimed() {
                    view!!.hideLoading()
                    view!!.driverTimed()
                    RxToast.info("司机认证过期")

                }

                override fun carTimed() {

                    view!!.hideLoading()
                    view!!.carTimed()
                    RxToast.info("车辆认证过期")


                }

                override fun notDriver() {

                    view!!.hideLoading()
                    view!!.notDriver()
                    RxToast.info("请先完成司机认证")

                }

                override fun notCar() {
                    view!!.hideLoading()
                    view!!.notCar()
                    RxToast.info("请先完成车辆认证")

                }

                override fun start() {

                    view!!.showLoading()

                }

                override fun end() {
                    view!!.hideLoading()

                }

                // Success only hides the indicator: the String is dropped and the view gets no
                // call. A passing check is therefore marked only by the absence of any status
                // hook.
                override fun success(t: String) {
                    view!!.hideLoading()
                }
            })

    }

    fun getCustomer(userId: String) {
        // Looks up the customer record for userId and passes the OwnerWalletBean to
        // findMoneySucess. It shows no loading indicator.
        OkHttp.get(ServiceManager.findCustomerByUserId)
            .add("userId", userId)
            .buildByJson(object : HttpCallBack<OwnerWalletBean>() {
                override fun error(err: String?) {
                    RxToast.error(err!!)
                }

                override fun start() {
                }

                override fun end() {
                }

                override fun success(t: OwnerWalletBean) {
                    view!!.findMoneySucess(t)
                }
            })
    }



    /**
     * 查询密码
     */
    fun queryPassWord() {
        // Posts with no parameters and hands the QueryPasswrodBean to querySucess, showing the
        // loading indicator while the request runs.
        OkHttp.post(ServiceManager.queryPassWord)
            .buildByJson(object : HttpCallBack<QueryPasswrodBean>() {
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.error(err!!)
                }

                override fun success(t: QueryPasswrodBean) {
                    view!!.hideLoading()
                    view!!.querySucess(t)
                }
            })
    }

    /**
     * 查询司机运单
     */
    fun findDriverOrderWaybill() {
        // Gets the driver's waybill as a raw String and forwards it to findDriverWayBillSuccess,
        // leaving the view to interpret it.
        OkHttp.get(ServiceManager.findDriverOrderWaybill)
            .buildByJson(object : HttpCallBack<String>() {
                override fun start() {
                    view!!.showLoading()
                }

                override fun end() {
                    view!!.hideLoading()
                }

                override fun error(err: String?) {
                    view!!.hideLoading()
                    RxToast.error(err!!)
                }

                override fun success(t: String) {
                    view!!.hideLoading()
                    view!!.findDriverWayBillSuccess(t)
                }
            })
    }

    /**
     * 更新司机状态
     */
    fun updateDriverStatus() {
        // Sends a GET with no parameters to trigger the status update. Success only clears the
        // loading indicator, so the view is not told the update succeeded and the returned String
        // is dropped.
        OkHttp.get(ServiceManager.updateDriverStatus)
                .buildByJson(object : HttpCallBack<String>() {
                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.error(err!!)
                    }

                    override fun success(t: String) {
                        view!!.hideLoading()

                    }
                })
    }

}
