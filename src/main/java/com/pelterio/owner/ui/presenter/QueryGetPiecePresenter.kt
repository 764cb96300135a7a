/*
 * Sends four requests for the QueryGetPieceView: a photo upload, a waybill confirmation with its
 * pictures, a distance lookup by waybill number, and a message-result record. None of these calls
 * show or hide loading, because start and end are empty, so any progress display is left to the
 * view. Each success value goes to its own view method and errors go to a toast.
 * findDistanceByWaybillNum also tells the view about a failure through findError.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.QueryGetBean
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.QueryGetPieceView

class QueryGetPiecePresenter : BasePresenterImpl<QueryGetPieceView>() {

    fun sendPic(picBase64: String) {
        OkHttp.post(ServiceManager.sendPic)
            .add("picBase64", "data:image/jpeg;base64,${picBase64}")
            .buildByJson(object : HttpCallBack<String>() {

                override fun start() {
                }

                override fun error(err: String?) {
                    RxToast.error(err!!)
                }

                override fun success(t: String) {
                    getView()!!.sendSucess(t)
                }

                override fun end() {

                }

            })
    }


    fun confirWayBill(
        apiFlag: String,
        waybillNum: String,
        picture1: String,
        scenePic: String,
        waybillId: String,
        picture2: String,
        pickGoodsNum: String,
        picture3: String
    ){
        // All eight arguments are sent as form fields under their own names, and the parsed
        // QueryGetBean goes to confir.
        OkHttp.post(ServiceManager.confirWayBill)
            .add("apiFlag",apiFlag)
            .add("waybillNum",waybillNum)
            .add("picture1",picture1)
            .add("scenePic",scenePic)
            .add("waybillId",waybillId)
            .add("picture3",picture3)
            .add("pickGoodsNum",pickGoodsNum)
            .add("picture2",picture2)
            .buildByJson(object : HttpCallBack<QueryGetBean>() {

                override fun start() {

                }

                override fun error(err: String?) {
                    RxToast.error(err!!)
                }

                override fun success(t: QueryGetBean) {
                    getView()!!.confir(t)
                }

                override fun end() {

                }

            })
    }


    /**
     * 按运单号查询公里数
     */
    fun findDistanceByWaybillNum(waybillNum: String, type: Int) {
        // type and waybillNum go as query fields, and the reply is parsed as a single
        // WayBillBean.RecordsBean, not as a page.
        OkHttp.get(ServiceManager.findDistanceByWaybillNum)
            .add("type", type)
            .add("waybillNum", waybillNum)
            .buildByJson(object : HttpCallBack<WayBillBean.RecordsBean>() {
                override fun error(err: String?) {
                    RxToast.error(err!!)
                    // After the toast, findError tells the view the lookup failed; this is the
                    // only error path in this class that reaches the view.
                    getView()!!.findError()
                }

                override fun success(t: WayBillBean.RecordsBean) {
                    getView()!!.findSuccess(t)
                }

                override fun start() {
                }

                override fun end() {
                }

            })

    }


    /**
     * 回传消息，并记录结果
     */
    fun saveWaybillMsgRecord(waybillNum: String, type: Int, messageResult: Int, noReasonGiven: String) {
        // messageResult and noReasonGiven are sent together with type and waybillNum. The reply
        // string goes to notifySuccess, and a failure only shows a toast.
        OkHttp.post(ServiceManager.saveWaybillMsgRecord)
            .add("type", type)
            .add("waybillNum", waybillNum)
            .add("messageResult", messageResult)
            .add("noReasonGiven", noReasonGiven)
            .buildByJson(object : HttpCallBack<String>() {
                override fun error(err: String?) {
                    RxToast.error(err!!)
                }

                override fun success(t: String) {
                    getView()!!.notifySuccess(t)
                }

                override fun start() {
                }

                override fun end() {
                }

            })

    }
}
