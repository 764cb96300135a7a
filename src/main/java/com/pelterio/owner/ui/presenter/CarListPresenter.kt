/*
 * Fetches the vehicle list and switches the current vehicle for CarListView. findCarList passes
 * the parsed list straight to the view, and saveTran posts the chosen plate number. For saveTran,
 * each HttpCallBack status hook for disabled, expired or missing driver and vehicle certification
 * hides the loading indicator, calls the matching view method and shows a toast. A plain success
 * passes the returned string to saveSucess.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.CarListBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.CarListView

class CarListPresenter : BasePresenterImpl<CarListView>() {
    //获取车辆列表
    fun findCarList(){
        OkHttp.get(ServiceManager.FindCarList)
                .buildByJson(object:HttpCallBack<List<CarListBean>>(){
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun start() {
                    }

                    override fun end() {
                    }

                    override fun success(t: List<CarListBean>) {
                        getView()!!.findSucess(t)
                    }

                })
    }
    //切换当前车辆
    fun saveTran(plateNum:String){
        OkHttp.post(ServiceManager.saveTran)
                .add("plateNum",plateNum)
                .buildByJson(object:HttpCallBack<String>(){
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun carDisable() {
                        getView()!!.hideLoading()
                        getView()!!.carDisable()
                        RxToast.info("当前车辆被禁用，请联系客服")
                    }

                    override fun driverDisable() {
                        getView()!!.hideLoading()
                        getView()!!.driverDisable()
                        RxToast.info("当前司机被禁用，请联系客服")
                    }

                    // driverTimed and carTimed report expired certification: the toasts say driver
                    // certification or vehicle certification has expired.
                    override fun driverTimed() {
                        getView()!!.hideLoading()
                        getView()!!.driverTimed()
                        RxToast.info("司机认证过期")
                    }

                    override fun carTimed() {
                        getView()!!.hideLoading()
                        getView()!!.carTimed()
                        RxToast.info("车辆认证过期")
                    }

                    // notDriver and notCar tell the user to finish driver certification or vehicle
                    // certification first.
                    override fun notDriver() {
                        getView()!!.hideLoading()
                        getView()!!.notDriver()
                        RxToast.info("请先完成司机认证")
                    }

                    override fun notCar() {
                        getView()!!.hideLoading()
                        getView()!!.notCar()
                        RxToast.info("请先完成车辆认证")
                    }

                    override fun start() {
                    }

                    override fun end() {
                    }

                    override fun success(t: String) {
                        getView()!!.saveSucess(t)
                    }

                })
    }
}
