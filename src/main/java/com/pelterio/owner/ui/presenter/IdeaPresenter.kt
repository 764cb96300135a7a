/*
 * Presenter for the feedback screen. saveImg uploads one picture and reports the reply through
 * saveImgSucess, while saveOpinion posts the feedback form, including three image fields. Both
 * methods show the IdeaView loading indicator in start, clear it on end, error or success, and
 * report failures with an error toast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.IdeaView


class IdeaPresenter:BasePresenterImpl<IdeaView>(){




    /**
     *  用户类型	userType
     *  意见类型	opinionType
     *  反馈对象	opinionObject
     *  运单编号	waybillNum
     *  意见标签	opinionTag
     *  意见内容	opinionContent
     *  第1张图片地址	imgOne
     *  第2张图片地址	imgTwo
     *  第3张图片地址	imgThree
     */
    fun saveOpinion(userType: String, opinionType: String, opinionObject: String, waybillNum: String,
                    opinionTag: String, opinionContent: String, imgOne: String, imgTwo: String,
                    imgThree: String) {

        // All nine arguments are sent as fields under their own names, and the reply String goes
        // to sendSucess. Only opinionTag is trimmed, so whitespace around any other value is sent
        // as typed.
        OkHttp.post(ServiceManager.saveOpinion)
            .add("userType", userType)
            .add("opinionType", opinionType)
            .add("opinionObject", opinionObject)
            .add("waybillNum", waybillNum)
            .add("opinionTag", opinionTag.trim().toString())
            .add("opinionContent", opinionContent)
            .add("imgOne", imgOne)
            .add("imgTwo", imgTwo)
            .add("imgThree", imgThree)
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
                    view!!.sendSucess(t)
                }
            })
    }


    fun saveImg(side:String,bas64:String){
        // The base64 argument must be raw image data, because it is prefixed to form a JPEG data
        // URL. For example, "abc" is sent as "data:image/jpeg;base64,abc", and data that already
        // carries such a prefix would end up with it twice. side is sent unchanged.
        OkHttp.post(ServiceManager.saveImg)
            .add("side",side)
            .add("base64","data:image/jpeg;base64,"+bas64)
            .buildByJson(object : HttpCallBack<String>(){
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
                view!!.saveImgSucess(t)
            }
        })
    }
}
