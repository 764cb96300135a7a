package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.PlanCarChooseBean
import com.pelterio.owner.ui.adapter.IssueCarChooseApter
import com.pelterio.owner.ui.presenter.IssCarChoosePresenter
import com.pelterio.owner.ui.view.IssueOrderCarChooseView
import kotlinx.android.synthetic.main.activity_iss_car_choose.*

/** 选择车辆: the carrier's drivers and cars (extra carrierId); the ticked ones go to IssueOrderActivity on RxBus. */
class IssCarChooseActivity : BaseActivity<IssueOrderCarChooseView, IssCarChoosePresenter>(), IssueOrderCarChooseView {
    private val list = ArrayList<PlanCarChooseBean>()
    private val chosen = ArrayList<PlanCarChooseBean>()
    private lateinit var mAdapter: IssueCarChooseApter

    override fun getLayout() = R.layout.activity_iss_car_choose

    override fun getTitleStr() = "选择车辆"

    override fun initPresenter() = IssCarChoosePresenter()

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}

    override fun init(savedInstanceState: Bundle?) {
        mAdapter = IssueCarChooseApter(R.layout.item_issue_car_choose, list)
        rclView.layoutManager = LinearLayoutManager(this)
        rclView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty, rclView)
        mAdapter.setOnItemChildClickListener { _, view, i ->
            if ((view as CheckBox).isChecked) chosen.add(list[i]) else chosen.remove(list[i])
        }
        btnSure.setOnClickListener {
            if (chosen.isEmpty()) {
                RxToast.info("请选择车辆")
            } else {
                RxBus.getDefault().post(ArrayList(chosen))
                finish()
            }
        }
        mPresenter.findCar(intent.getIntExtra("carrierId", 0))
    }

    override fun carFindSucess(t: MutableList<PlanCarChooseBean>) {
        list.addAll(t)
        mAdapter.notifyDataSetChanged()
    }
}
