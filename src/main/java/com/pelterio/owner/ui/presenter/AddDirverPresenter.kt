/*
 * Sends the two driver requests of the add-driver screen through the OkHttp builder and routes
 * each reply back to the attached AddDirverView. findDriverByPhone issues a GET with one search
 * term and hands the parsed AddDriverBean to findSucess. saveDriver POSTs an id, a phone and a
 * name and hands the returned string to addSuccess. Both callbacks show the loading indicator in
 * start and hide it in end, error and success, and they report errors with an RxToast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.AddDriverBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.AddDirverView

class AddDirverPresenter : BasePresenterImpl<AddDirverView>() {

    /**
     * 查询联系人
     */
    fun findDriverByPhone(driverPhoneOrName:String){
        OkHttp.get(ServiceManager.findDriverByPhone)
                .add("driverPhoneOrName",driverPhoneOrName)
                .buildByJson(object :HttpCallBack<AddDriverBean>(){
                    override fun error(err: String?) {

                        // Every callback dereferences view with !!, so the view must still be
                        // attached when the reply arrives, or a NullPointerException is thrown.
                        view!!.hideLoading()
                        RxToast.error(err!!)
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }

                    override fun success(t: AddDriverBean) {
                        view!!.hideLoading()
                        view!!.findSucess(t)
                    }

                })

    }

    /**
     * 添加联系人
     */
    fun saveDriver(driverId:Int,driverPhone:String,driverName:String){
        // The callback is typed to String, and that value goes to addSuccess unchanged.
        OkHttp.post(ServiceManager.saveDriver)
                .add("driverId",driverId)
                .add("driverPhone",driverPhone)
                .add("driverName",driverName)
                .buildByJson(object :HttpCallBack<String>(){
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
                        view!!.addSuccess(t)

                    }

                })

    }
}
