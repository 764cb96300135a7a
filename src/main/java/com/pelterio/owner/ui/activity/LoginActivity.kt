/*
 * Phone-number login screen. On start it sends a user who has a stored Authorization value
 * straight to MainActivity; otherwise it waits for taps. The two agreement links open WebActivity
 * with a "url" extra. The code button checks the agreement box and the phone format, then hands
 * the trimmed number to VerificationActivity under the "phone" key. Each failed check shows a
 * toast and keeps the user here.
 */
package com.pelterio.owner.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxRegTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.ui.presenter.LoginPresenter
import com.pelterio.owner.ui.view.LoginView

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginView, LoginPresenter>(), LoginView, View.OnClickListener {

    override fun initPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun getLayout(): Int {
        return com.pelterio.owner.R.layout.activity_login
    }

    override fun init(savedInstanceState: Bundle?) {
        // A non-empty stored Authorization value counts as an existing session. init keeps running
        // after the jump, so the listeners below are still attached.
        if (RxSPTool.getString(context, "Authorization") != "") {
            RxActivityTool.skipActivityAndFinish(context, MainActivity::class.java)
        }
        btn_get_code.setOnClickListener(this)
        tv_userText.setOnClickListener(this)
        tvPermission.setOnClickListener(this)
        // The status bar colour setter only exists from API 21, so older devices keep the default
        // bar. The two flags let the layout draw under the now transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            var decorView = window.decorView;
            var option =View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option;
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun initEventAndData() {
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Both agreement links reuse WebActivity and differ only in the ServiceManager address
            // passed as "url".
            R.id.tv_userText -> {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.USERR)
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
            R.id.tvPermission -> {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.YINSI)
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
            R.id.btn_get_code -> {
                // The agreement box is checked first, so an unchecked box shows its toast whatever
                // the phone field holds.
                if (cbUser.isChecked) {
                    if (RxRegTool.isMobile(et_login_phone.text.trim().toString())) {
                        val bundle = Bundle()
                        bundle.putString("phone", et_login_phone.text.trim().toString())
                        RxActivityTool.skipActivity(
                            this,
                            VerificationActivity::class.java,
                            bundle
                        )
                    } else {
                        // The raw text, not the trimmed one, decides which of the two error toasts
                        // appears.
                        if (et_login_phone.text.toString() == "") {
                            RxToast.info("手机号不能为空")
                        } else {
                            RxToast.info("手机号不正确")
                        }
                    }
                } else {
                    RxToast.info("请先同意隐私协议及用户协议")
                }
            }
        }
    }
}
