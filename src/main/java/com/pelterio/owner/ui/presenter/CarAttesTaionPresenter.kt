/*
 * Handles vehicle and driving-licence document recognition for CarAttesTaionView. findCarAttes
 * reads stored licence data for a plate number. The upload methods post a camera image as a JPEG
 * data URI together with the side being uploaded, then route the server's verdict to success or
 * failure callbacks on the view. None of these requests touch the loading indicator, and network
 * errors become toasts.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.CarAttestTalonBean
import com.pelterio.owner.bean.LicenSeUpLoadBean
import com.pelterio.owner.bean.UpLoadIdCardBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.CarAttesTaionView

class CarAttesTaionPresenter : BasePresenterImpl<CarAttesTaionView>() {
    //获取行驶证信息
    fun findCarAttes(plateNum:String){
        OkHttp.get(ServiceManager.FindCarDiscern)
                .add("plateNum",plateNum)
                .buildByJson(object:HttpCallBack<List<CarAttestTalonBean>>(){
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun start() {
                    }

                    override fun end() {
                    }

                    override fun success(t: List<CarAttestTalonBean>) {
                        getView()!!.findSucess(t)
                    }

                })
    }
    //保存行驶证信息
    fun saveWayTran(base64:String,side:String,plateNum:String){
        OkHttp.post(ServiceManager.SaveWayTran)
                .add("side",side)
                .add("base64","data:image/jpeg;base64,$base64")
                .add("plateNum",plateNum)
                .buildByJson(object:HttpCallBack<UpLoadIdCardBean>(){
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun start() {

                    }

                    override fun end() {
                    }

                    override fun success(t: UpLoadIdCardBean) {
                        // Here status is compared as a number. A value of 3 counts as a rejected
                        // document, so the view gets upLoadWayFail and a toast asking for a
                        // correct document; any other status counts as success.
                        if (t.status ==3){
                            getView()!!.upLoadWayFail(t)
                            RxToast.info("请上传正确证件")
                        }else{
                            getView()!!.upLoadSuccess(t)
                        }
                    }

                })
    }
    //保存驾驶证信息
    fun saveLicenSeUpLoad(base64:String,side:String){
        OkHttp.post(ServiceManager.SaveLicenseUpLoad)
                .add("side",side)
                .add("base64","data:image/jpeg;base64,$base64")
                .buildByJson(object :HttpCallBack<LicenSeUpLoadBean>(){
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    // carRepeat is an extra HttpCallBack hook. The base implementation runs before
                    // the view is told.
                    override fun carRepeat() {
                        super.carRepeat()
                        getView()!!.carRepeat()
                    }

                    override fun start() {
                    }

                    override fun end() {
                    }

                    override fun success(t: LicenSeUpLoadBean) {
                        // In this bean status is compared as the string "3", unlike the numeric
                        // check in UpLoadIdCardBean above. That value triggers the failure
                        // callback and the correct-document toast.
                        if (t.status=="3"){
                            getView()!!.saveLicenSeUpLoadFail(t)
                            RxToast.info("请上传正确证件")
                        }else{
                            getView()!!.saveLicenSeUpLoadSuccess(t)
                        }
                    }

                })
    }
    /**
     * Posts the same SaveLicenseUpLoad request as saveLicenSeUpLoad, but hands each successful
     * response to view.sendConLience without checking status or handling carRepeat.
     */
    fun sendConLience(base64:String,side:String){
        OkHttp.post(ServiceManager.SaveLicenseUpLoad)
                .add("base64","data:image/jpeg;base64,$base64")
                .add("side",side)
                .buildByJson(object:HttpCallBack<LicenSeUpLoadBean>(){
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun start() {

                    }

                    override fun end() {
                    }

                    override fun success(t: LicenSeUpLoadBean) {
                        getView()!!.sendConLience(t)
                    }

                })
    }
}
