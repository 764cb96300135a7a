/*
 * Second step of closing the account: sends an SMS code to the stored phone number and submits the
 * code the user types. countDown and findSucess are the view callbacks the presenter answers with.
 * Success clears the stored login and restarts at the login screen with all other screens closed.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.pelterio.owner.R
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.LogOutBean
import com.pelterio.owner.ui.presenter.CancleCodePresenter
import com.pelterio.owner.ui.view.CancleCodeView
import kotlinx.android.synthetic.main.activity_cancle_code.*

/** The SMS code step of closing the account; once closed, the stored login is cleared. */
class CancleCodeActivity : BaseActivity<CancleCodeView, CancleCodePresenter>(), CancleCodeView {
    private var timer: CountDownTimer? = null

    override fun getLayout(): Int = R.layout.activity_cancle_code

    override fun getTitleStr(): String = "注销账户"

    override fun initPresenter(): CancleCodePresenter = CancleCodePresenter()

    override fun init(savedInstanceState: Bundle?) {
        // The number comes from stored preferences, not from an extra, and is passed to getVertify
        // as is.
        val phone = RxSPTool.getString(context, AppConstant.USERPHONE)
        tvPhone.text = phone
        tvGetCode.setOnClickListener { mPresenter.getVertify(phone) }
        // The code is only trimmed; an empty code is still sent.
        btnSure.setOnClickListener { mPresenter.userLogout(etCode.text.toString().trim()) }
    }

    override fun countDown() {
        tvGetCode.isEnabled = false
        // 60100 ms instead of 60000 lets the first tick show 60. Ticks show 60, then about 59100 →
        // 59, and so on down to 1, then onFinish re-enables the button.
        timer = object : CountDownTimer(60100, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvGetCode.text = String.format("重新发送(%d)", millisUntilFinished / 1000)
            }

            override fun onFinish() {
                tvGetCode.isEnabled = true
                tvGetCode.setText(R.string.get_code)
            }
        }.start()
    }

    override fun findSucess(data: LogOutBean) {
        AppConstant.outLogin(context)
        // Closing every open screen keeps back from returning into the closed account.
        RxActivityTool.skipActivityAndFinishAll(context, LoginStartActivity::class.java)
    }

    override fun onDestroy() {
        // Cancelling keeps ticks from touching this screen's views after it is destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }
}
