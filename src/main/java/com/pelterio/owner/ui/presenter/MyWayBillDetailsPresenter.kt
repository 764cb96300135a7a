/*
 * Four independent GET requests fill the waybill details screen: the waybill itself, a loading or
 * unloading place with the car's position, the actual pick-up and drop-off points, and the track
 * history. Each shows the loading view in start. Each hides it in end, on error and again just
 * before the success callback, then forwards the parsed result.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.CarAddressBean
import com.pelterio.owner.bean.FindCarLocationBean
import com.pelterio.owner.bean.NowAddressBean
import com.pelterio.owner.bean.WayBillDetailsBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.MyWayBillDetailsView

class MyWayBillDetailsPresenter : BasePresenterImpl<MyWayBillDetailsView>() {
    /**
     * 运单详情
     */
    fun findWayBillDetails(waybillNum: String) {
        // This call and findCarLocationByWaybillNum send the number as waybillNum, while
        // findWaybillPickU and findWaybillLocus send it as waybillNumber.
        OkHttp.get(ServiceManager.findWayBillDetails)
            .add("waybillNum", waybillNum)
            .buildByJson(object : HttpCallBack<WayBillDetailsBean>() {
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

                override fun success(t: WayBillDetailsBean) {
                    // Hiding first means the indicator is already gone when findSucess draws. The
                    // same pattern repeats in the three calls below.
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }

    /**
     * 装货地(4)或卸货地(5)与车辆位置
     */
    fun findCarLocationByWaybillNum(waybillNum: String, type: Int) {
        // type is sent as given, with no check here that it is 4 or 5.
        OkHttp.get(ServiceManager.findCarLocationByWaybillNum)
            .add("waybillNum", waybillNum)
            .add("type", type)
            .buildByJson(object : HttpCallBack<FindCarLocationBean>() {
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

                override fun success(t: FindCarLocationBean) {
                    view!!.hideLoading()
                    // findCarSuccess receives no type, so a view that asks for both 4 and 5 cannot
                    // tell the two replies apart from this call alone.
                    view!!.findCarSuccess(t)
                }
            })
    }

    /**
     * 实际提货、卸货位置
     */
    fun findWaybillPickU(waybillNum: String) {
        OkHttp.get(ServiceManager.findWaybillPickU)
            .add("waybillNumber", waybillNum)
            .buildByJson(object : HttpCallBack<NowAddressBean>() {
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

                override fun success(t: NowAddressBean) {
                    view!!.hideLoading()
                    view!!.findSendSuccess(t)
                }
            })
    }

    /**
     * 轨迹记录
     */
    fun findWaybillLocus(waybillNum: String) {
        OkHttp.get(ServiceManager.findWaybillLocus)
            .add("waybillNumber", waybillNum)
            .buildByJson(object : HttpCallBack<List<CarAddressBean>>() {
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

                override fun success(t: List<CarAddressBean>) {
                    view!!.hideLoading()
                    view!!.findCarAddressSuccess(t)
                }
            })
    }
}
