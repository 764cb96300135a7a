/*
 * Handles the verification screen: one GET fetches the current verification info, and five POST
 * methods each upload a base64 JPEG to one of three upload endpoints. Each upload wraps the image
 * in a data URI. Its success callback then checks the returned status: status 3 calls that
 * method's own fail callback on AttesTatonView and shows a toast, and any other status calls its
 * success callback. Unlike the other presenters, start and end are empty here, so no loading
 * indicator is shown. Errors only raise an RxToast and do not notify the view.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.DirverAttesTationBean
import com.pelterio.owner.bean.UpLoadIdCardBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.AttesTatonView

class AttesTationPresenter :BasePresenterImpl<AttesTatonView>() {
    /**
     * 获取认证信息
     */
    fun finDriverAuth(){
        // The reply is parsed as a DirverAttesTationBean and passed straight to findSucess, with
        // no other handling.
        OkHttp.get(ServiceManager.FindDriverAuthInFo)
                .buildByJson(object :HttpCallBack<DirverAttesTationBean>(){
                    // An error reaches the user only as a toast. The view gets no callback, so it
                    // keeps whatever it showed before.
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun success(t: DirverAttesTationBean) {
                        view!!.findSucess(t)
                    }

                    override fun end() {

                    }

                    override fun start() {

                    }

                })
    }

    /**
     * carToSend and idCardConSend post the same three fields to CardUpLoad. They differ only in
     * which pair of view callbacks they call.
     */
    fun carToSend(base64:String,side:String,cardIdType:String){
        // The caller passes bare base64, and the request adds the JPEG data-URI prefix, so "abc"
        // is sent as "data:image/jpeg;base64,abc". A string that already carries the prefix would
        // get it twice.
        OkHttp.post(ServiceManager.CardUpLoad)
                .add("side",side)
                .add("base64","data:image/jpeg;base64,$base64")
                .add("cardIdType",cardIdType)
                .buildByJson(object :HttpCallBack<UpLoadIdCardBean>(){
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun success(t: UpLoadIdCardBean) {
                        // Only status 3 counts as a failure here. Every other value goes to
                        // upLoadSucess with the full bean.
                        if (t.status==3){
                            view!!.upLoadFail(t)
                            RxToast.info("请上传正确身份证")
                        }else{
                            view!!.upLoadSucess(t)
                        }

                    }

                    override fun end() {

                    }

                    override fun start() {
                    }
                })
    }

        /**
     * 身份证上传
     */
    fun idCardConSend(base64:String,side:String,cardIdType:String){
        OkHttp.post(ServiceManager.CardUpLoad)
                .add("side",side)
                .add("base64","data:image/jpeg;base64,$base64")
                .add("cardIdType",cardIdType)
                .buildByJson(object :HttpCallBack<UpLoadIdCardBean>(){
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun success(t: UpLoadIdCardBean) {
                        if (t.status==3){
                            view!!.upLoadIdCardConFail(t)
                            RxToast.info("请上传正确身份证")
                        }else{
                            view!!.upLoadIdCardConSucess(t)
                        }

                    }

                    override fun end() {

                    }

                    override fun start() {
                    }
                })
    }


    /**
     * Its results go to upLoadLicenCePorFail and upLoadLicenCePorSucess, so the view can tell this
     * upload apart from licenCeConUpLoad, which posts the same fields to the same endpoint.
     */
    fun licenCePorUpLoad(base64:String,side:String,cardIdType:String){
        // This posts only the side and the image to LicenCeUpLoad. On status 3 the toast asks for
        // a correct document, not an ID card.
        OkHttp.post(ServiceManager.LicenCeUpLoad)
                .add("side",side)
                .add("base64","data:image/jpeg;base64,$base64")
                .buildByJson(object :HttpCallBack<UpLoadIdCardBean>(){
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun success(t: UpLoadIdCardBean) {
                        if (t.status==3){
                            view!!.upLoadLicenCePorFail(t)
                            RxToast.info("请上传正确证件")
                        }else{
                            view!!.upLoadLicenCePorSucess(t)
                        }

                    }

                    override fun end() {

                    }

                    override fun start() {
                    }
                })
    }

    /**
     * OSS
     */
    fun tranOssUpLoad(base64:String,side:String,cardIdType:String){
        // This posts to TranOSSUpLoad, and status 3 is handled as in the other uploads.
        OkHttp.post(ServiceManager.TranOSSUpLoad)
                .add("side",side)
                .add("base64","data:image/jpeg;base64,$base64")
                .buildByJson(object :HttpCallBack<UpLoadIdCardBean>(){
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun success(t: UpLoadIdCardBean) {
                        if (t.status==3){
                            // Both the fail and the success path pass the whole bean, so the view
                            // can read its fields either way.
                            view!!.tranOssUpLoadFail(t)
                            RxToast.info("请上传正确身份证")
                        }else{
                            view!!.tranOssUpLoadSucess(t)
                        }

                    }

                    override fun end() {

                    }

                    override fun start() {
                    }
                })
    }

    /**
     * 行驶证上传
     */
    fun licenCeConUpLoad(base64:String,side:String,cardIdType:String){
        // Posts the same two fields to LicenCeUpLoad as licenCePorUpLoad, and only the callbacks
        // differ. On status 3 its toast uses the same ID-card text as the card uploads.
        OkHttp.post(ServiceManager.LicenCeUpLoad)
                .add("side",side)
                .add("base64","data:image/jpeg;base64,$base64")
                .buildByJson(object :HttpCallBack<UpLoadIdCardBean>(){
                    override fun error(err: String?) {
                        RxToast.error(err!!)
                    }

                    override fun success(t: UpLoadIdCardBean) {
                        if (t.status==3){
                            view!!.licenCeConUpLoadFail(t)
                            RxToast.info("请上传正确身份证")
                        }else{
                            view!!.licenCeConUpLoadSucess(t)
                        }

                    }

                    override fun end() {

                    }

                    override fun start() {
                    }
                })
    }
}
