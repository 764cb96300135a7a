/*
 * Resets the pay password with an SMS code. It shows the phone saved in preferences, and
 * btnSendCode requests a code. btnSave sends the code with the new password's digest. On success
 * ReFrePassBean is posted on RxBus so the wallet reads the password state again, and the screen
 * closes.
 */
package com.pelterio.owner.ui.activity.wallet

import android.os.Bundle
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.ReFrePassBean
import com.pelterio.owner.ui.presenter.FindPassWordPresenter
import com.pelterio.owner.ui.view.FindPassWordView
import kotlinx.android.synthetic.main.activity_find_pass_word.*
import kotlinx.android.synthetic.main.layout_new_pass_word.*

/** A forgotten pay password: an SMS code to the user's phone, then a new password twice. */
class FindPassWordActivity : BaseActivity<FindPassWordView, FindPassWordPresenter>(), FindPassWordView {
    override fun sendSucess(t: String) {
        RxToast.info("验证码已发送")
    }

    override fun findSucess(t: String) {
        RxToast.info("支付密码已重置")
        RxBus.getDefault().post(ReFrePassBean())
        finish()
    }

    override fun init(savedInstanceState: Bundle?) {
        tvPhone.text = RxSPTool.getString(context, AppConstant.USERPHONE)
        btnSendCode.setOnClickListener { mPresenter.upDateSendCode() }
        btnSave.setOnClickListener {
            // The code is checked first, so the password fields are only looked at once a code has
            // been typed.
            if (etCode.text.isEmpty()) {
                RxToast.info("请输入验证码")
                return@setOnClickListener
            }
            // When confirmedMd5 returns null nothing is sent; otherwise its digest goes with the
            // code.
            vcvPass.confirmedMd5(vcvPassAgain)?.let { mPresenter.findPassWord(etCode.text.toString(), it) }
        }
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun initPresenter() = FindPassWordPresenter()

    override fun getLayout() = R.layout.activity_find_pass_word

    override fun getTitleStr() = "找回支付密码"

    override fun initEventAndData() {
    }
}
