/*
 * Sends the requests for the route screen and hands each parsed result back to the attached
 * NewWayView. Every method builds a request with the OkHttp helper on a ServiceManager endpoint
 * and adds form fields. buildByJson then parses the JSON reply into the generic type of its
 * HttpCallBack. In each callback set, start shows the loading indicator, while success, error and
 * end each hide it, so the view may get hideLoading more than once per request. Errors are shown
 * as a toast instead of being passed to the view, and no state is kept between calls.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.FindDriverWayByIdBean
import com.pelterio.owner.bean.JsonBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.NewWayView

class NewWayPresenter : BasePresenterImpl<NewWayView>() {


    /***
     * 获取地址
     */
    fun getDataAddress() {
        // Sends no parameters; the reply is parsed as a list of JsonBean and passed whole to
        // getSucess.
        OkHttp.get(ServiceManager.getDataAddress)
            .buildByJson(object : HttpCallBack<List<JsonBean>>() {
                override fun error(err: String?) {
                    // getView()!! needs the view to still be attached when the reply arrives, and
                    // err!! needs a non-null message; if either is null, it throws.
                    getView()!!.hideLoading()
                    RxToast.error(err!!)
                }

                override fun start() {
                    getView()!!.showLoading()
                }

                override fun end() {
                    getView()!!.hideLoading()
                }

                override fun success(t: List<JsonBean>) {
                    getView()!!.hideLoading()
                    getView()!!.getSucess(t)
                }

            })
    }



    /**
     * Fetches one route with wayId as a query field and passes the parsed FindDriverWayByIdBean to
     * finSucess.
     */
    fun findDriverWayById(wayId: String){
        OkHttp.get(ServiceManager.findDriverWayById)
            .add("wayId",wayId)
            .buildByJson(object : HttpCallBack<FindDriverWayByIdBean>(){
                override fun error(err: String?) {
                    getView()!!.hideLoading()
                    RxToast.error(err!!)
                }

                override fun success(t: FindDriverWayByIdBean) {
                    getView()!!.hideLoading()
                    getView()!!.finSucess(t)
                }

                override fun start() {
                    getView()!!.showLoading()
                }

                override fun end() {
                    getView()!!.hideLoading()
                }

            })
    }


    /**
     * Creates a route from six address parts, start then end, each given as province, city and
     * district; the server's reply string goes to saveSucess.
     */
    fun  saveDirverWay(
        startAddrProvince:String,
        startAddrCity:String,
        startAddrDistrict:String,
        endAddrProvince:String,
        endAddrCity:String,
        endAddrDistrict:String
    ){
        OkHttp.post(ServiceManager.saveDirverWay)
            .add("startAddrProvince",startAddrProvince)
            .add("startAddrCity",startAddrCity)
            .add("startAddrDistrict",startAddrDistrict)
            .add("endAddrProvince",endAddrProvince)
            .add("endAddrCity",endAddrCity)
            .add("endAddrDistrict",endAddrDistrict)
            .buildByJson(object : HttpCallBack<String>(){
                override fun error(err: String?) {
                    getView()!!.hideLoading()
                    RxToast.error(err!!)
                }

                override fun success(t: String) {
                    getView()!!.hideLoading()
                    getView()!!.saveSucess(t)
                }

                override fun start() {
                    getView()!!.showLoading()
                }

                override fun end() {
                    getView()!!.hideLoading()
                }

            })
    }

    /**
     * Takes the same fields plus a leading driverWayId but posts to the update endpoint, so it
     * edits the route with that id instead of creating one. Both overloads report to saveSucess,
     * so the view cannot tell them apart by callback.
     */
    fun  saveDirverWay(
        driverWayId:String,
        startAddrProvince:String,
        startAddrCity:String,
        startAddrDistrict:String,
        endAddrProvince:String,
        endAddrCity:String,
        endAddrDistrict:String
    ){
        OkHttp.post(ServiceManager.updateDriverWayById)
            .add("driverWayId",driverWayId)
            .add("startAddrProvince",startAddrProvince)
            .add("startAddrCity",startAddrCity)
            .add("startAddrDistrict",startAddrDistrict)
            .add("endAddrProvince",endAddrProvince)
            .add("endAddrCity",endAddrCity)
            .add("endAddrDistrict",endAddrDistrict)
            .buildByJson(object : HttpCallBack<String>(){
                override fun error(err: String?) {
                    getView()!!.hideLoading()
                    RxToast.error(err!!)
                }

                override fun success(t: String) {
                    getView()!!.hideLoading()
                    getView()!!.saveSucess(t)
                }

                override fun start() {
                    getView()!!.showLoading()
                }

                override fun end() {
                    getView()!!.hideLoading()
                }

            })
    }

}
