/*
 * Collects a card number, the holder's name and phone, then a code, and sends them through
 * AddBankPresenter in three steps. bank holds the lookup result and gates the middle step. Every
 * edit of the number resets bank and the shown bank name, so the bank found for an earlier number
 * is dropped once the number changes.
 */
package com.pelterio.owner.ui.activity.wallet

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.vondear.rxtool.RxRegTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.BankBean
import com.pelterio.owner.bean.ComPanyBean
import com.pelterio.owner.ui.presenter.AddBankPresenter
import com.pelterio.owner.ui.view.AddBankView
import kotlinx.android.synthetic.main.activity_add_bank_card.*

/**
 * Binding a card: the number names its bank (findCard), the holder's details are sent with it
 * (bindCard, which texts a code to the card's phone), and the code activates the card (active).
 * The account on record (the company's binding) fills in the ID number and phone.
 */
class AddBankCardActivity : BaseActivity<AddBankView, AddBankPresenter>(), AddBankView {
    // btnSendCode refuses to send while bankname is null.
    private var bank = BankBean()

    override fun finSucess(t: BankBean) {
        bank = t
        tvBankName.text = t.bankname
    }

    override fun getSucess(t: ComPanyBean) {
        // Fills the phone only when the field is empty, so a phone the user already typed is kept.
        tvIdCard.text = t.cltCdno
        if (etPhone.text.isEmpty()) etPhone.setText(t.bkaccPhone)
    }

    override fun bindSucess(t: String) {
        RxToast.info(t)
    }

    override fun activeSucess(t: String) {
        RxToast.info("绑定成功")
        finish()
    }

    override fun init(savedInstanceState: Bundle?) {
        val userId = RxSPTool.getString(context, AppConstant.USERID)
        etBankNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                bank = BankBean()
                tvBankName.text = ""
                // Looks up the bank only for 16 to 19 characters. A 15-digit number clears the
                // bank name without a lookup, a 16-digit one starts a lookup, and each further
                // digit up to 19 starts another.
                if (s.length in 16..19) mPresenter.findCard(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        btnSendCode.setOnClickListener {
            val name = etName.text.toString().trim()
            val phone = etPhone.text.toString().trim()
            // The checks run in order and stop at the first failure: a known bank, then a name,
            // then a phone that RxRegTool accepts as a mobile number.
            when {
                bank.bankname == null -> RxToast.info("请输入正确的银行卡号")
                name.isEmpty() -> RxToast.info("请输入持卡人姓名")
                !RxRegTool.isMobile(phone) -> RxToast.info("请输入银行预留手机号")
                // fcflg "0": a private person's card
                else -> mPresenter.bindComPanyCard(userId, etBankNum.text.toString(), bank.bankname, "0", name, phone, bank.bankid)
            }
        }
        btnBind.setOnClickListener {
            // Any non-empty code is sent; its length is not checked here.
            if (etCode.text.isEmpty()) RxToast.info("请输入验证码") else mPresenter.active(userId, etCode.text.toString())
        }
        // Loads the account on record so getSucess can fill in the ID number and phone.
        mPresenter.queryTransfer()
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun initPresenter() = AddBankPresenter()

    override fun getLayout() = R.layout.activity_add_bank_card

    override fun getTitleStr() = "添加银行卡"

    override fun initEventAndData() {
    }
}
