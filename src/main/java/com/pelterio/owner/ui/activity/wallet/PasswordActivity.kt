package com.pelterio.owner.ui.activity.wallet

import android.os.Bundle
import com.vondear.rxtool.RxActivityTool
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.base.BaseView
import kotlinx.android.synthetic.main.activity_password.*

/** The pay password once it is set: change it, or set a new one after an SMS code when it is forgotten. */
class PasswordActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {
    override fun init(savedInstanceState: Bundle?) {
        rlUpDatePassWord.setOnClickListener { RxActivityTool.skipActivity(context, UpdatePassWordActivity::class.java) }
        rlFindPassWord.setOnClickListener { RxActivityTool.skipActivity(context, FindPassWordActivity::class.java) }
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun initPresenter() = BasePresenterImpl<BaseView>()

    override fun getLayout() = R.layout.activity_password

    override fun getTitleStr() = "支付密码"

    override fun initEventAndData() {
    }
}
