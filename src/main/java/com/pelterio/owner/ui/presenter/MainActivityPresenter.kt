/*
 * Sends four independent requests for the main screen and forwards the results to MainView. None
 * of them overrides start or end, so no loading indicator is shown, and every failure is only
 * toasted. findAuthStatus works differently from the rest: its plain success does nothing, and the
 * view is reached only through the status callbacks it overrides.
 */
package com.pelterio.owner.ui.presenter

import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.bean.LoginBean
import com.pelterio.owner.bean.VersionBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.view.MainView

/** The main screen's calls: version check, auth status, the user's profile and the push token. */
class MainActivityPresenter : BasePresenterImpl<MainView>() {

    fun queryVersionControl(versionNumber: String) {
        // Uses the same fixed appLogo and terminalId values as UpdateUtils.checkUpdate. The caller
        // supplies the version name, and the whole VersionBean goes to QuerySuccess with no
        // decision here about updating.
        OkHttp.post(ServiceManager.queryVersionControl).add("appLogo", 2).add("terminalId", 1)
            .add("versionNumber", versionNumber)
            .buildByJson(object : HttpCallBack<VersionBean>() {
                override fun success(t: VersionBean) {
                    view!!.QuerySuccess(t)
                }

                override fun error(err: String) {
                    RxToast.error(err)
                }
            })
    }

    /** Success says the driver and the car may work; each status code has its dialog. */
    fun findAuthStatus() {
        OkHttp.get(ServiceManager.findAuthStatus)
            .buildByJson(object : HttpCallBack<String>() {
                // Empty: a passing status needs no dialog, so nothing changes on screen.
                override fun success(t: String) {}

                override fun error(err: String) {
                    RxToast.error(err)
                }

                // Each of the six overrides below only forwards to the view method of the same
                // name.
                override fun notCar() {
                    view!!.notCar()
                }

                override fun notDriver() {
                    view!!.notDriver()
                }

                override fun carTimed() {
                    view!!.carTimed()
                }

                override fun driverTimed() {
                    view!!.driverTimed()
                }

                override fun carDisable() {
                    view!!.carDisable()
                }

                override fun driverDisable() {
                    view!!.driverDisable()
                }
            })
    }

    fun getUserInFo() {
        OkHttp.get(ServiceManager.UserProFile)
            .buildByJson(object : HttpCallBack<LoginBean>() {
                // The profile is parsed as a LoginBean and passed to view.login.
                override fun success(t: LoginBean) {
                    view!!.login(t)
                }

                override fun error(err: String) {
                    RxToast.error(err)
                }
            })
    }

    /** Binds this device's push token to the signed-in user. */
    fun pushToken(deviceToken: String) {
        OkHttp.post(ServiceManager.boundDeviceToken).add("deviceToken", deviceToken)
            .buildByJson(object : HttpCallBack<String>() {
                // The reply is ignored; only a failure is visible, as a toast.
                override fun success(t: String) {}

                override fun error(err: String) {
                    RxToast.error(err)
                }
            })
    }
}
