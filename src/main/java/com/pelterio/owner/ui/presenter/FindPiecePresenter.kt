/*
 * Loads goods-matching results and the province/city/district list for a FindPieceView.
 * findHomePlan posts the eleven search filters and passes the matched List<FindPieceBean> to
 * findSucess. getDataAddress requests the address list by GET and passes the List<JsonBean> to
 * getSucess. Both methods share one callback pattern: loading is shown in start and hidden in
 * error, success and end. Failures show their message in an error toast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.FindPieceBean
import com.pelterio.owner.bean.JsonBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.FindPieceView

class FindPiecePresenter : BasePresenterImpl<FindPieceView>() {


    /**
     *
     * 找货匹配列表
     */
    fun findHomePlan(
        deliveryCity: String,
        carType: String,
        deliveryDistrictCode: String,
        deliveryProvince: String,
        receiptDistrictCode: String,
        startTime: String,
        endTime: String,
        type: Int,
        receiptCity: String,
        goodsName: String,
        receiptProvince: String,

        ) {
        // Each of the eleven arguments is added as a request parameter under its own name, and
        // type is the only Int among them.
        OkHttp.post(ServiceManager.findDirverGoods)
            .add("deliveryCity", deliveryCity)
            .add("carType", carType)
            .add("deliveryDistrictCode", deliveryDistrictCode)
            .add("deliveryProvince", deliveryProvince)
            .add("receiptDistrictCode", receiptDistrictCode)
            .add("startTime", startTime)
            .add("endTime", endTime)
            .add("type", type)
            .add("receiptCity", receiptCity)
            .add("goodsName", goodsName)
            .add("receiptProvince", receiptProvince)
            .buildByJson(object : HttpCallBack<List<FindPieceBean>>() {
                // view!! and err!! both assume non-null values here; if either is null, this
                // throws NullPointerException.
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

                override fun success(t: List<FindPieceBean>) {
                    // Loading is hidden here before the list is passed on, as well as in end.
                    view!!.hideLoading()
                    view!!.findSucess(t)
                }
            })
    }

    /**
     * 省市区列表
     */
    fun getDataAddress() {
        // No parameters are sent.
        OkHttp.get(ServiceManager.getDataAddress)
            .buildByJson(object : HttpCallBack<List<JsonBean>>() {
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

                override fun success(t: List<JsonBean>) {
                    view!!.hideLoading()
                    view!!.getSucess(t)
                }
            })
    }


}
