/*
 * Posts a password change to the server and mirrors its progress on an attached
 * UpdatePassWordView: loading shows on start and hides on end, error and success, and errors
 * appear as a toast.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.UpdatePassWordView

class UpdatePassWordPresenter : BasePresenterImpl<UpdatePassWordView>() {
    /**
     * Sends the new password as psaaword and the current one as oldpsaaword; success ignores the
     * String reply and only calls upDateSucess.
     */
    fun upDatePassWord(psaaword: String, oldpsaaword: String) {
        OkHttp.post(ServiceManager.upDatePassWord)
                .add("psaaword", psaaword)
                .add("oldpsaaword", oldpsaaword)
                .buildByJson(object : HttpCallBack<String>() {
                    public override fun error(err: String?) {
                        view!!.hideLoading()
                        RxToast.error(err!!)
                    }

                    public override fun start() {
                        view!!.showLoading()
                    }

                    public override fun end() {
                        view!!.hideLoading()
                    }


                    public override fun success(t: String) {
                        view!!.hideLoading()
                        view!!.upDateSucess()
                    }
                })
    }

}
