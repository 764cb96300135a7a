/*
 * Shows a screen with a single button that leads to AddCarrierActivity. It loads nothing, so its
 * presenter is the bare base one and its list hooks are empty.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import com.vondear.rxtool.RxActivityTool
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.base.BaseView
import kotlinx.android.synthetic.main.activity_choose_carrier.*

/**
 * 功能描述 未加入车队: tells a driver without a fleet so, and opens AddCarrierActivity to join one.
 **/
class ChooseCarrierActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {

    override fun getLayout(): Int {
        return R.layout.activity_choose_carrier
    }

    override fun getTitleStr(): String {
        return "我的车队"
    }

    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }

    override fun init(savedInstanceState: Bundle?) {
        btnJoinCarrier.setOnClickListener {
            // Opens AddCarrierActivity with no extras.
            RxActivityTool.skipActivity(context, AddCarrierActivity::class.java)
        }
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }
}
