/*
 * Runs two settings requests for SeetingView. One fetches password data into a QueryPasswrodBean
 * with the usual showLoading and hideLoading cycle. The other sends a version number to the server
 * and passes the VersionBean it gets back to querySuccess. The version check overrides only
 * success and error, so it shows no loading indicator.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.QueryPasswrodBean
import com.pelterio.owner.bean.VersionBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.SeetingView

class SeetingPresenter : BasePresenterImpl<SeetingView>() {
    /**
     * 查询密码
     */
    fun queryPassWord() {
        OkHttp.post(ServiceManager.queryPassWord)
                .buildByJson(object : HttpCallBack<QueryPasswrodBean>() {

                    override fun success(t: QueryPasswrodBean) {
                        view!!.hideLoading()
                        // The result goes to querySucess, a separate view method from
                        // querySuccess, which receives the version check.
                        view!!.querySucess(t)
                    }

                    override fun error(err: String?) {
                        view!!.apply {
                            hideLoading()
                            RxToast.error(err!!)
                        }
                    }

                    override fun start() {
                        view!!.showLoading()
                    }

                    override fun end() {
                        view!!.hideLoading()
                    }
                })
    }


    /**
     * 获取版本信息检测是否需要更新
     */
    fun queryVersionControl(versionNumber: String) {
        // appLogo and terminalId are fixed at 2 and 1 on every call; only versionNumber changes
        // with the caller's input.
        OkHttp.post(ServiceManager.queryVersionControl)
                .add("appLogo", 2)
                .add("terminalId", 1)
                .add("versionNumber", versionNumber)
                .buildByJson(object : HttpCallBack<VersionBean>() {
                    override fun success(s: VersionBean) {
                        view!!.querySuccess(s)
                    }

                    // Here err is declared non-null and shown directly, and no hideLoading is
                    // needed because this request never shows the indicator.
                    override fun error(err: String) {
                        RxToast.error(err)
                    }
                })
    }
}
