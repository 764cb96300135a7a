/*
 * Entry screen that offers one-click login through the QuickLogin SDK, with LoginActivity as the
 * phone-number fallback. When no Authorization value is stored and AppConstant.canOneLogin is set,
 * init prefetches the device number. Success configures the SDK page and calls openAuth, whose
 * token callback passes the access code and token to the presenter. The login callback then saves
 * the session and moves to MainActivity. The error, cancel and destroy paths close the SDK page
 * through quitActivity. The shared quickLogin field is read from the application once in init and
 * is used null-safely everywhere.
 */
package com.pelterio.owner.ui.activity

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View

import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.netease.nis.quicklogin.utils.LoginUiHelper
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDataTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.base.MyApp
import com.pelterio.owner.bean.LoginBean
import com.pelterio.owner.ui.presenter.VerificationPresenter
import com.pelterio.owner.ui.view.VerificationView
import com.pelterio.owner.utils.UiConfigs

import kotlinx.android.synthetic.main.activity_login_start.*

import org.json.JSONObject

class LoginStartActivity : BaseActivity<VerificationView, VerificationPresenter>(),
    VerificationView {
    override fun initPresenter(): VerificationPresenter {
        return VerificationPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_login_start
    }

    /**
     * Stays null when the application instance or its quickLogin is null, and every call made
     * through it is then skipped.
     */
    var quickLogin: QuickLogin? = null
    override fun init(savedInstanceState: Bundle?) {
        quickLogin = MyApp.getInstance()?.quickLogin
        quickLogin?.setPrefetchNumberTimeout(600)
        quickLogin?.setFetchNumberTimeout(600)
        // The two checks on the stored token exclude each other. With no token, the one-click
        // prefetch may start. With a token, it is copied into AppConstant.Token and the screen
        // jumps straight to MainActivity.
        if (RxDataTool.isEmpty(RxSPTool.getString(context, "Authorization"))) {
            if (AppConstant.canOneLogin) {
                getPreMobileNumber()
            }
        }
        if (!RxDataTool.isEmpty(RxSPTool.getString(context, "Authorization"))) {
            AppConstant.Token = RxSPTool.getString(context, "Authorization")
            RxActivityTool.skipActivityAndFinish(context, MainActivity::class.java)
        }
        btnPhone.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Only the phone-login button is gated by the agreement box here; the agreement
                // links work either way.
                if (!cbUser.isChecked){
                    RxToast.error("请同意用户协议及隐私协议")
                }else{
                    RxActivityTool.skipActivity(context, LoginActivity::class.java)
                }
            }

        })
        tv_userText.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.USERR)
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
        })
        tvPermission.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.YINSI)
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
        })
    }

    private fun getPreMobileNumber() {
        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener() {
            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                Log.d("DunLogin", "[onGetMobileNumberSuccess]callback mobileNumber is:$mobileNumber")
                // The custom view listener lets the user leave the SDK page for phone-number
                // login. openAuth is only reached after a number has been prefetched.
                quickLogin?.setUnifyUiConfig(UiConfigs.getAConfig(context, object : LoginUiHelper.CustomViewListener {
                    override fun onClick(context: Context, view: View) {
                        //请将sdk关闭
                        quickLogin?.quitActivity()
                        // The listener's own context parameter shadows the activity's, so the
                        // qualified form is needed to navigate from this activity.
                        RxActivityTool.skipActivity(this@LoginStartActivity.context, LoginActivity::class.java)
                    }
                }))
                openAuth()
            }

            // On failure the SDK page is closed, and the user stays here with the phone button as
            // the way in.
            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                Log.e("DunLogin", "[onGetMobileNumberError]callback error msg is:$msg")
                quickLogin?.quitActivity()
            }

            override fun onExtendMsg(extendMsg: JSONObject): Boolean {
                Log.d("DunLogin", "获取的扩展字段内容为:$extendMsg")
                return super.onExtendMsg(extendMsg)
            }
        })
    }

    /**
     * 拉起一键登录页
     */
    fun openAuth() {
        quickLogin?.onePass(object : QuickLoginTokenListener {
            override fun onGetTokenSuccess(token: String?, accessCode: String?) {
                Log.d("DunLogin", "onGetTokenSuccess")
                // Both values must be present. If either is null, nothing is sent and quitActivity
                // is not called.
                if (token != null) {
                    if (accessCode != null) {
                        // The arguments go in access code, then token order, which is the reverse
                        // of the callback's parameters.
                        mPresenter.dunOneClickLogin(accessCode,token);
                    }
                }
            }

            override fun onGetTokenError(token: String?, msg: String?) {
                quickLogin?.quitActivity()
                Log.e("DunLogin", "错误信息$msg")
            }

            override fun onCancelGetToken() {
                quickLogin?.quitActivity()
                Log.d("DunLogin", "用户取消登录/包括物理返回")
            }
        })
    }

    /**
     * Storing the token under "Authorization" is what lets init skip straight to MainActivity on
     * the next start. AppConstant.Token keeps it in memory for this run, and the other fields go
     * under their AppConstant keys.
     */
    override fun login(t: LoginBean) {
        AppConstant.Token = t.token
        RxSPTool.putString(context, "Authorization", t.token)
        RxSPTool.putString(context, AppConstant.IDCARDSTATUS, t.idCardStatus)
        RxSPTool.putString(context, AppConstant.COMPANYSTATUS, t.companyStatus)
        RxSPTool.putString(context, AppConstant.USERPHONE, t.username)
        RxSPTool.putString(context, AppConstant.USERNAME, t.realName)
        RxSPTool.putString(context, AppConstant.USERID, t.userId)
        RxActivityTool.skipActivityAndFinish(this, MainActivity::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the one-click page with this screen; it stops this screen while it is open.
        quickLogin?.quitActivity()
    }

    /**
     * Only closes the SDK page; this screen stays open for the phone-number route.
     */
    override fun errorOneLogin() {
        quickLogin?.quitActivity()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun initEventAndData() {
    }

    override fun getTitleStr(): String {
        return "";
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun countDown() {
    }
}
