/*
 * Uses the same chooser and layout as IssCarChooseActivity, but fills the list from the plan's
 * serial number through findPlan and shows a hint about fleets. The ticked list is posted over
 * RxBus.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import com.blankj.rxbus.RxBus
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.IssCarCookChooseBean
import com.pelterio.owner.ui.adapter.IssueCarCookChooseApter
import com.pelterio.owner.ui.presenter.IssCarCookChoosePresenter
import com.pelterio.owner.ui.view.IssCarCookChooseView

/** 指派车队: the drivers and cars of the plan (extra planNum, its serial number); the ticked ones go to IssueOrderActivity on RxBus. */
class IssCarCookChooseActivity : BaseActivity<IssCarCookChooseView, IssCarCookChoosePresenter>(), IssCarCookChooseView {
    private val list = ArrayList<IssCarCookChooseBean>()
    private val mAdapter = IssueCarCookChooseApter(R.layout.item_issue_car_choose, list)

    override fun getLayout() = R.layout.activity_iss_car_choose

    override fun getTitleStr() = "指派车队"

    override fun initPresenter() = IssCarCookChoosePresenter()

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}

    override fun init(savedInstanceState: Bundle?) {
        chooseFrom(mAdapter, list, "请选择车队") { RxBus.getDefault().post(it) }
        // A missing planNum sends an empty string rather than null.
        mPresenter.findPlan(intent.getStringExtra("planNum") ?: "")
    }

    override fun findSucess(t: List<IssCarCookChooseBean>) {
        // Appends without clearing, since findPlan is called only once, from init.
        list.addAll(t)
        mAdapter.notifyDataSetChanged()
    }
}
