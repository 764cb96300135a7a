/*
 * checkUpdate posts the installed version name and then either opens the dialog built by show or
 * reports the result. The update button leads to download, which fetches the APK into
 * MyUtilJava.getBasePath(). install then builds the permission callback that hands the file to
 * InstallUtils. The same activity is carried through every step.
 */
package com.pelterio.owner.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.maning.updatelibrary.InstallUtils
import com.pelterio.owner.R
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.bean.VersionBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.HttpFileCallBack
import com.pelterio.owner.http.OkHttp
import com.vondear.rxtool.RxAppTool
import com.vondear.rxtool.view.RxToast
import java.io.File

/**
 * Version check: when the server has a newer version, a dialog offers it (a forced update cannot
 * be closed); the APK is downloaded and handed to the installer. From anywhere but "home" an
 * up-to-date app or a failed check is reported. Closing the offer runs onClose.
 */
object UpdateUtils {
    @JvmStatic
    fun checkUpdate(context: Context?, activity: Activity?, from: String, onClose: () -> Unit = {}) {
        OkHttp.post(ServiceManager.queryVersionControl).add("appLogo", 2).add("terminalId", 1)
            .add("versionNumber", RxAppTool.getAppVersionName(context))
            .buildByJson(object : HttpCallBack<VersionBean>() {
                override fun success(t: VersionBean) {
                    // Only currentVersion "1" takes the up-to-date branch; any other value, null
                    // included, offers the update. Example: with "1", from "about" gives a toast
                    // and from "home" stays silent. With "0" and a null activity, nothing happens
                    // at all.
                    if (t.currentVersion != "1") activity?.let { show(it, t, onClose) } else if (from != "home") RxToast.info("已是最新版本")
                }

                override fun error(err: String) {
                    if (from != "home") RxToast.error(err)
                }
            })
    }

    private fun show(activity: Activity, v: VersionBean, onClose: () -> Unit) {
        // A finishing activity can no longer show a window, so the offer is dropped instead.
        if (activity.isFinishing) return
        val dialog = Dialog(activity, R.style.fullscreen_dialog)
        val view = LayoutInflater.from(activity).inflate(R.layout.version_update, null, false)
        // Only the exact string "1" forces. Then the close icon is hidden, and with
        // setCancelable(false) below the back key cannot dismiss the dialog either.
        val force = v.whetherToForceUpdate == "1"
        view.findViewById<TextView>(R.id.tvVerSionCode).text = v.versionNumber
        view.findViewById<TextView>(R.id.tvVersionContent).text = v.updateContent
        view.findViewById<View>(R.id.ivVersionClose).visibility = if (force) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.ivVersionClose).setOnClickListener {
            // onClose runs only from this icon. Dismissing a non-forced dialog with the back key,
            // or choosing update, does not call it.
            onClose()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.btnVersionUpdate).setOnClickListener {
            dialog.dismiss()
            download(activity, v.latestVersionPath)
        }
        dialog.setContentView(view)
        dialog.setCancelable(!force)
        dialog.show()
    }

    private fun download(activity: Activity, url: String) {
        RxToast.info("开始下载")
        OkHttp.downFile(url, MyUtilJava.getBasePath()).down(object : HttpFileCallBack {
            override fun start(toatleSize: Int) {}

            override fun progress(size: Int) {}

            // The first permission callback is built with ask true, so one refusal opens the
            // settings screen.
            override fun success(file: File) = InstallUtils.checkInstallPermission(activity, install(activity, file, true))

            override fun error(err: String) = RxToast.error("下载失败")
        })
    }

    /** Installs once allowed; when not, asks once for the permission in the system settings. */
    private fun install(activity: Activity, file: File, ask: Boolean): InstallUtils.InstallPermissionCallBack =
        object : InstallUtils.InstallPermissionCallBack {
            override fun onGranted() = InstallUtils.installAPK(activity, file.path, object : InstallUtils.InstallCallBack {
                override fun onSuccess() = RxToast.info("正在安装程序")

                override fun onFail(e: Exception) = RxToast.info("安装出现异常，用浏览器下载安装")
            })

            // With ask true, a refusal opens the install permission settings with a fresh callback
            // whose ask is false. A second refusal therefore toasts instead of reopening settings,
            // which limits the user to one trip there.
            override fun onDenied() =
                if (ask) InstallUtils.openInstallPermissionSetting(activity, install(activity, file, false))
                else RxToast.info("必须授权才能安装APK，请设置允许安装")
        }
}
