package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.IssCarCookChooseBean
import com.pelterio.owner.ui.adapter.IssueCarCookChooseApter
import com.pelterio.owner.ui.presenter.IssCarCookChoosePresenter
import com.pelterio.owner.ui.view.IssCarCookChooseView
import kotlinx.android.synthetic.main.activity_iss_car_choose.*

/** 指派车队: the drivers and cars of the plan (extra planNum, its serial number); the ticked ones are posted sticky. */
class IssCarCookChooseActivity : BaseActivity<IssCarCookChooseView, IssCarCookChoosePresenter>(), IssCarCookChooseView {
    private val list = ArrayList<IssCarCookChooseBean>()
    private val chosen = ArrayList<IssCarCookChooseBean>()
    private lateinit var mAdapter: IssueCarCookChooseApter

    override fun getLayout() = R.layout.activity_iss_car_choose

    override fun getTitleStr() = "指派车队"

    override fun initPresenter() = IssCarCookChoosePresenter()

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}

    override fun init(savedInstanceState: Bundle?) {
        mAdapter = IssueCarCookChooseApter(R.layout.item_issue_car_choose, list)
        rclView.layoutManager = LinearLayoutManager(this)
        rclView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty, rclView)
        mAdapter.setOnItemChildClickListener { _, view, i ->
            if ((view as CheckBox).isChecked) chosen.add(list[i]) else chosen.remove(list[i])
        }
        btnSure.setOnClickListener {
            if (chosen.isEmpty()) {
                RxToast.info("请选择车队")
            } else {
                RxBus.getDefault().postSticky(ArrayList(chosen))
                finish()
            }
        }
        mPresenter.findPlan(intent.getStringExtra("planNum") ?: "")
    }

    override fun findSucess(t: List<IssCarCookChooseBean>) {
        list.addAll(t)
        mAdapter.notifyDataSetChanged()
    }
}
