/*
 * Runs a withdrawal screen that moves a wallet balance, held in cents, to one of the user's bank
 * cards. init shows the amount from the intent, asks the presenter for the user's cards, and
 * findSucess selects the first card returned. The user can pick another card in a full-screen list
 * dialog, then confirm in a password dialog. Only after vaSucess does depositTwo send the amount,
 * card and waybill number, and depostSucess closes everything and posts a refresh event on RxBus.
 */
package com.pelterio.owner.ui.activity.wallet

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.rxbus.RxBus
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDataTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.CardListBean
import com.pelterio.owner.bean.OwnerWalletBean
import com.pelterio.owner.bean.ReFreWithBean
import com.pelterio.owner.ui.adapter.PayChooseBankApter
import com.pelterio.owner.ui.presenter.WithDrawPresenter
import com.pelterio.owner.ui.view.WithDrawView
import com.pelterio.owner.utils.textutils.BankVerifyView
import kotlinx.android.synthetic.main.activity_with_draw.*

class WithDrawActivity : BaseActivity<WithDrawView, WithDrawPresenter>(), WithDrawView {

    // Rebuilt on each tap of llChoseBank, so the list always reflects mBankList at that moment.
    var bankDialog: Dialog? = null
    private var mAdapter: PayChooseBankApter? = null
    // Amount in cents; the screen shows it divided by 100, so 12345.0 displays as 123.45.
    var money = 0.0
    var rclView: RecyclerView? = null
    var mBankList: ArrayList<CardListBean> = ArrayList()
    var waybillNumber = ""
    // The card that depositTwo sends; its srlPtnsrl must be non-null before the password dialog
    // opens.
    var chooseBank: CardListBean = CardListBean()
    // Kept so depostSucess can close the password dialog that showPasswordLog opened.
    var passwordDialog: Dialog? = null
    // The last step of a withdrawal: it dismisses the password dialog, posts ReFreWithBean on
    // RxBus for listeners to refresh, and closes the screen.
    override fun depostSucess(t: String) {
        RxToast.info("提现成功")
        passwordDialog?.dismiss()
        RxBus.getDefault().post(ReFreWithBean())
        finish()
    }

    // Replaces the intent amount with the wallet's available money and redisplays it in yuan.
    override fun findMoneySucess(t: OwnerWalletBean) {
        money = t.getAvailableMoney()
        etDrawMoney.text = (money / 100f).toString()
    }

    // Runs after the presenter accepts the password. It converts the shown yuan text back to
    // cents, so "123.45" becomes 12345.000000000002 and rounds to 12345. A non-numeric text would
    // throw here, but the button check rejects such input before this point.
    override fun vaSucess(t: String) {
        val userId = RxSPTool.getString(context, AppConstant.USERID)
        mPresenter.depositTwo(
            userId,
            Math.round(etDrawMoney.text.toString().trim().toDouble() * 100).toString(),
            waybillNumber, chooseBank.srlPtnsrl
        )
    }

    // With no cards, it sends the user to AddBankCardActivity and leaves chooseBank unchanged.
    // Otherwise the first card becomes checked and selected.
    override fun findSucess(t: List<CardListBean>) {
        if (t.size < 1) {
            RxToast.info("暂无银行卡请先添加银行卡")
            RxActivityTool.skipActivity(context, AddBankCardActivity::class.java)
            return
        }
        mBankList.clear()
        mBankList.addAll(t)
        chooseBank = mBankList[0]
        mBankList[0].isCheck = true
        // The label joins the bank name with the card number formatted by formatCardEnd4.
        tvChooseBank.text = mBankList[0].bankType + RxDataTool.formatCardEnd4(mBankList[0].qpyAccno)
        setBankIcon()
    }

    // Picks the icon by substring match on the selected card's bank name. The branches are tested
    // in order and the first match wins; any name that matches none of them gets the generic icon.
    fun setBankIcon() {
        val bankName = chooseBank.bankType
        if (bankName.contains("建设")) {
            ivBankIcon.setImageResource(R.mipmap.jianshe1)
        } else if (bankName.contains("工商")) {
            ivBankIcon.setImageResource(R.mipmap.gongshang1)
        } else if (bankName.contains("中国银行")) {
            ivBankIcon.setImageResource(R.mipmap.zhongguo1)
        } else if (bankName.contains("招商")) {
            ivBankIcon.setImageResource(R.mipmap.zhaoshang1)
        } else if (bankName.contains("农业")) {
            ivBankIcon.setImageResource(R.mipmap.nongye1)
        } else if (bankName.contains("浦发")) {
            ivBankIcon.setImageResource(R.mipmap.pufa1)
        } else if (bankName.contains("交通")) {
            ivBankIcon.setImageResource(R.mipmap.jiaotong1)
        } else if (bankName.contains("兴业")) {
            ivBankIcon.setImageResource(R.mipmap.xingye1)
        } else if (bankName.contains("民生")) {
            ivBankIcon.setImageResource(R.mipmap.minsheng1)
        } else if (bankName.contains("中信")) {
            ivBankIcon.setImageResource(R.mipmap.zhongxin1)
        } else if (bankName.contains("中原")) {
            ivBankIcon.setImageResource(R.mipmap.zhongyuan1)
        } else if (bankName.contains("平安")) {
            ivBankIcon.setImageResource(R.mipmap.pingan1)
        } else if (bankName.contains("光大")) {
            ivBankIcon.setImageResource(R.mipmap.guangda1)
        } else if (bankName.contains("华夏")) {
            ivBankIcon.setImageResource(R.mipmap.huaxia1)
        } else if (bankName.contains("广发")) {
            ivBankIcon.setImageResource(R.mipmap.guangfa1)
        } else if (bankName.contains("邮政")) {
            ivBankIcon.setImageResource(R.mipmap.youzheng1)
        } else {
            ivBankIcon.setImageResource(R.mipmap.other1)
        }

    }

    override fun initPresenter(): WithDrawPresenter {
        return WithDrawPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
        money = intent.getDoubleExtra("money", 0.0)
        waybillNumber = intent.getStringExtra("waybillNumber")
        // Same cents-to-yuan display as findMoneySucess; with no "money" extra it shows 0.0.
        etDrawMoney.text = (money / 100f).toString()
        val userId = RxSPTool.getString(context, AppConstant.USERID)

        mPresenter.queryBankCard(userId)
        // A fresh dialog and adapter are built before show(), because showChooseBank assigns
        // bankDialog.
        llChoseBank.setOnClickListener {
            showChooseBank()
            bankDialog!!.show()
        }
        btnGoDraw.setOnClickListener {
            // Empty or non-numeric text parses to null, falls back to 0.0 and is rejected like
            // zero or a negative amount.
            if ((etDrawMoney.text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                RxToast.info("提现金额必须大于0")
                return@setOnClickListener
            }
            if (chooseBank.srlPtnsrl == null) {
                RxToast.info("请选择银行卡")
                return@setOnClickListener
            }
            showPasswordLog()
        }
    }

    // Needs rclView already set, which showChooseBank does before calling this. A new adapter is
    // bound to the shared mBankList, so any changes made here, such as isCheck flags, persist
    // across dialog openings.
    fun notifyApter() {
        hideLoading()
        mAdapter = PayChooseBankApter(R.layout.pay_choose_bank, mBankList)
        val manager = LinearLayoutManager(context)
        rclView!!.layoutManager = manager
        rclView!!.adapter = mAdapter
        //子项事件
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                else -> {
                }
            }
        }
        //子项点击事件
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            for (bean in mBankList) {
                bean.isCheck = false
            }
            mBankList[position].isCheck = true
            chooseBank = mBankList[position]
            tvChooseBank.text =
                mBankList[position].bankType + RxDataTool.formatCardEnd4(mBankList[position].qpyAccno)
            setBankIcon()

            // Redraws the check marks before the dialog closes.
            mAdapter!!.notifyDataSetChanged()
            bankDialog!!.dismiss()
        }
        rclView!!.setHasFixedSize(true)
        rclView!!.isNestedScrollingEnabled = false
        // Shown when mBankList is empty.
        mAdapter!!.setEmptyView(R.layout.layout_empty_bank, rclView)
    }

    private fun showChooseBank() {
        // A new dialog is created on every call, and the previous instance is simply replaced.
        bankDialog = Dialog(context!!, R.style.fullscreen_dialog)
        val dialogView: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_choosebank, null, false)
        bankDialog!!.setContentView(dialogView)
        rclView = dialogView.findViewById(com.pelterio.freight.transport.owner.R.id.rclView)
        // Lets the user add a card from inside the picker.
        dialogView.findViewById<RelativeLayout>(R.id.rlAddBank).setOnClickListener {
            RxActivityTool.skipActivity(context, AddBankCardActivity::class.java)
        }
        bankDialog!!.setContentView(dialogView)
        //窗体窗口的布局
        bankDialog!!.window!!.setGravity(Gravity.CENTER)
        bankDialog!!.setCanceledOnTouchOutside(true)
        bankDialog!!.setCancelable(true)
        val dialogWindow: Window = bankDialog!!.window!!
        val lp: WindowManager.LayoutParams = dialogWindow.getAttributes()
        // Stretches the dialog window to fill the screen in both directions.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        bankDialog!!.getWindow()!!.setAttributes(lp)
        // Must run after rclView is assigned above, since notifyApter dereferences it.
        notifyApter()

    }

    // Builds a new full-screen password dialog on each valid tap of btnGoDraw.
    private fun showPasswordLog() {
        val payPasswordDialog = Dialog(context!!, R.style.fullscreen_dialog)
        passwordDialog = payPasswordDialog
        val dialogView: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_withdraw, null, false)
        val vcvCode: BankVerifyView = dialogView.findViewById(R.id.vcvCode)
        val btnSaveCode: Button = dialogView.findViewById(R.id.btnSaveCode)
        vcvCode.setInputCompleteListener(object : BankVerifyView.InputCompleteListener {
            override fun inputComplete() {
            }

            override fun invalidContent() {

            }
        })
        btnSaveCode.setOnClickListener {
            if (TextUtils.isEmpty(vcvCode.editContent)) {
                RxToast.info("请输入密码")
                return@setOnClickListener
            }
            // Repeat taps within 2000 ms are throttled by isFastClick, which limits duplicate
            // validity requests.
            if (!RxTool.isFastClick(2000)) {
                // Only the MD5 hash of the entered password goes to the presenter; success comes
                // back through vaSucess.
                val encryPwd: String = com.vondear.rxtool.RxTool.Md5(vcvCode.editContent)
                mPresenter.validity(encryPwd)
            }
        }
        payPasswordDialog.setContentView(dialogView)
        //窗体窗口的布局
        payPasswordDialog.window!!.setGravity(Gravity.CENTER)
        payPasswordDialog.setCanceledOnTouchOutside(true)
        payPasswordDialog.setCancelable(true)
        val dialogWindow: Window = payPasswordDialog.window!!
        val lp: WindowManager.LayoutParams = dialogWindow.getAttributes()
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        payPasswordDialog.getWindow()!!.setAttributes(lp)
        // Shown immediately; it is dismissed by depostSucess or by a tap outside or the back key.
        payPasswordDialog.show()
    }

    override fun refreData() {
    }

    // Closes the screen after the base class handles the back icon.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun loadMore() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_with_draw
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun initEventAndData() {
    }

}
