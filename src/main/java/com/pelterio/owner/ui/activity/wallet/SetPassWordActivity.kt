/*
 * Sets the first pay password. btnSave sends the digest that confirmedMd5 returns for the two
 * entry views; if it returns null, nothing is sent. On success ReFrePassBean is posted on RxBus,
 * which makes MyWalletActivity read the password state again, and the screen closes.
 */
package com.pelterio.owner.ui.activity.wallet

import android.os.Bundle
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.ReFrePassBean
import com.pelterio.owner.ui.presenter.SetPassWordPresenter
import com.pelterio.owner.ui.view.SetPassWordView
import kotlinx.android.synthetic.main.activity_set_pass_word.*
import kotlinx.android.synthetic.main.layout_new_pass_word.*

/** Sets the pay password: six digits typed twice, sent as their MD5. */
class SetPassWordActivity : BaseActivity<SetPassWordView, SetPassWordPresenter>(), SetPassWordView {
    override fun setSucess(t: String) {
        RxToast.info("支付密码设置成功")
        RxBus.getDefault().post(ReFrePassBean())
        finish()
    }

    override fun init(savedInstanceState: Bundle?) {
        btnSave.setOnClickListener { vcvPass.confirmedMd5(vcvPassAgain)?.let { mPresenter.setPassWord(it) } }
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun initPresenter() = SetPassWordPresenter()

    override fun getLayout() = R.layout.activity_set_pass_word

    override fun getTitleStr() = "设置支付密码"

    override fun initEventAndData() {
    }
}
