/*
 * Shows the wallet balance and password state and routes the user to the wallet screens. refreData
 * asks for both the balance and the password state. It runs at init and whenever a ReFreWithBean
 * arrives on RxBus, while a ReFrePassBean reloads only the password state. state gates both
 * withdrawal and the password screen: until it is "1", both send the user to SetPassWordActivity.
 */
package com.pelterio.owner.ui.activity.wallet

import android.os.Bundle
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.pelterio.owner.R
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.OwnerWalletBean
import com.pelterio.owner.bean.QueryPasswrodBean
import com.pelterio.owner.bean.ReFrePassBean
import com.pelterio.owner.bean.ReFreWithBean
import com.pelterio.owner.ui.presenter.MyWalletPresenter
import com.pelterio.owner.ui.view.MyWalletView
import kotlinx.android.synthetic.main.activity_my_wallet.*

/** The wallet: balance figures and the ways to withdraw, details, cards, settlements and the pay password. */
class MyWalletActivity : BaseActivity<MyWalletView, MyWalletPresenter>(), MyWalletView {
    // The password state as last reported. "1" is shown as 已设置, and any other value as 未设置.
    var state = "0"

    override fun findMoneySucess(t: OwnerWalletBean) {
        // Amounts are divided by 100.0 for display; for example, 12345 shows as 123.45 and 12300
        // as 123.0.
        tvMoney.text = (t.money / 100.0).toString()
        tvAvailable.text = (t.availableMoney / 100.0).toString()
        tvDrawIng.text = (t.withdrawMoney / 100.0).toString()
        tvWaitPay.text = (t.pendingPaymentMoney / 100.0).toString()
    }

    override fun querySucess(t: QueryPasswrodBean) {
        state = t.state
        tvPassWordState.text = if (state == "1") "已设置" else "未设置"
    }

    override fun init(savedInstanceState: Bundle?) {
        // SetPassWordActivity and FindPassWordActivity post this once the password changes.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFrePassBean>() {
            override fun onEvent(t: ReFrePassBean) {
                mPresenter.queryPassWord()
            }
        })
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreWithBean>() {
            override fun onEvent(t: ReFreWithBean) {
                refreData()
            }
        })
        val noPassword = SetPassWordActivity::class.java
        // state is read at tap time, so a tap before querySucess has run still sees "0" and goes
        // to SetPassWordActivity.
        llTiXian.setOnClickListener { skip(if (state == "1") WithDrawListActivity::class.java else noPassword) }
        llPassWord.setOnClickListener { skip(if (state == "1") PasswordActivity::class.java else noPassword) }
        llDetails.setOnClickListener { skip(WalletDetailsActivity::class.java) }
        llBank.setOnClickListener { skip(BankListActivity::class.java) }
        llPayMoney.setOnClickListener { skip(PayMoneyActivity::class.java) }
        refreData()
    }

    private fun skip(goal: Class<*>) = RxActivityTool.skipActivity(context, goal)

    override fun refreData() {
        mPresenter.getCustomer(RxSPTool.getString(context, AppConstant.USERID))
        mPresenter.queryPassWord()
    }

    override fun loadMore() {
    }

    override fun initPresenter() = MyWalletPresenter()

    override fun getLayout() = R.layout.activity_my_wallet

    override fun getTitleStr() = "我的钱包"

    override fun initEventAndData() {
    }
}
