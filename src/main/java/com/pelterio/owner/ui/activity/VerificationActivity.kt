/*
 * Runs the code-based sign-in step for the phone number passed in the launch intent. Opening the
 * screen requests a code at once and starts a countdown that locks the resend button. Typing a
 * complete code into the VerifyCodeView sends a login through the presenter, and the login
 * callback saves the session and jumps to the main screen. Every path that starts a countdown
 * shares the single timer field, so each new countdown cancels the old one, and onDestroy cancels
 * it last.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.LoginBean
import com.pelterio.owner.ui.presenter.VerificationPresenter
import com.pelterio.owner.ui.view.VerificationView
import com.pelterio.owner.utils.textutils.VerifyCodeView

class VerificationActivity : BaseActivity<VerificationView, VerificationPresenter>(), VerificationView, View.OnClickListener {

    /**
     * Only one countdown may run at a time; getCode and onDestroy cancel whatever is stored here
     * before replacing or dropping it.
     */
    private var timer: CountDownTimer? = null
    var phone: String = ""

    override fun getLayout(): Int {
        return com.pelterio.owner.R.layout.activity_verification
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun initEventAndData() {
    }

    override fun initPresenter(): VerificationPresenter {
        return VerificationPresenter()
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun errorOneLogin() {

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvGetCode -> {
                // The request is sent and the button is locked in the same tap, so it cannot be
                // pressed again until the countdown finishes.
                mPresenter.getVertify(phone)
                getCode()
            }

        }
    }


    /**
     * The token is kept in memory and in preferences, and the sign-in screens are finished so Back
     * does not return to them.
     */
    override fun login(t: LoginBean) {
        AppConstant.Token = t!!.token
        //存储用户信息
        RxSPTool.putString(context, "Authorization", t.token)
        RxSPTool.putString(context, AppConstant.IDCARDSTATUS, t.idCardStatus)
        RxSPTool.putString(context, AppConstant.COMPANYSTATUS, t.companyStatus)
        RxSPTool.putString(context, AppConstant.USERPHONE, t.username)
        RxSPTool.putString(context, AppConstant.USERNAME, t.realName)
        RxSPTool.putString(context, AppConstant.USERID, t.userId)

        RxActivityTool.skipActivityAndFinishAll(this, MainActivity::class.java)
    }

    fun getCode() {
        val tvGetCode = findViewById<TextView>(com.pelterio.owner.R.id.tvGetCode)
        tvGetCode.setEnabled(false)
        timer?.cancel()
        // The length is 60100 ms rather than 60000 because the first tick arrives right after
        // start with about 60100 ms left, and 60100 / 1000 = 60, so the label starts at 60 instead
        // of dropping straight to 59 through integer division.
        timer = object : CountDownTimer(60100, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(com.pelterio.owner.R.id.tvGetCode)!!.setText(String.format("重新发送(%d)", millisUntilFinished / 1000))
                // The label stays grey while counting, and onFinish switches it back to blue when
                // it re-enables the button.
                findViewById<TextView>(com.pelterio.owner.R.id.tvGetCode)!!.setTextColor(resources.getColor(com.pelterio.owner.R.color.allhui))
            }
            override fun onFinish() {
                findViewById<TextView>(com.pelterio.owner.R.id.tvGetCode)!!.setEnabled(true)
                findViewById<TextView>(com.pelterio.owner.R.id.tvGetCode)!!.setText("获取验证码")
                findViewById<TextView>(com.pelterio.owner.R.id.tvGetCode)!!.setTextColor(resources.getColor(com.pelterio.owner.R.color.allblue))
            }
        }
        (timer as CountDownTimer).start()
    }

    override fun init(savedInstanceState: Bundle?) {
        phone = intent.getStringExtra("phone")
        findViewById<TextView>(com.pelterio.owner.R.id.tv_user_phone).text = phone
        // Opening the screen sends the first code request without a tap, and getCode locks the
        // button for that request.
        mPresenter!!.getVertify(phone)
        getCode()
        findViewById<TextView>(com.pelterio.owner.R.id.tvGetCode).setOnClickListener(this)
        findViewById<VerifyCodeView>(com.pelterio.owner.R.id.verify_code_view).setInputCompleteListener(object : VerifyCodeView.InputCompleteListener {
            override fun inputComplete() {
                //输入完成
                mPresenter!!.login(phone, findViewById<VerifyCodeView>(com.pelterio.owner.R.id.verify_code_view).getEditContent())
            }

            override fun invalidContent() {
                //内容无效
            }
        })
    }

    /**
     * This VerificationView callback restarts the countdown through getCode, which cancels any
     * running timer first.
     */
    override fun countDown() {
        getCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from calling findViewById on a destroyed activity.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        hideLoading()//隐藏加载框
    }


}
