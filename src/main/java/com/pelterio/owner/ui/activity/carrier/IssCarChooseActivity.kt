/*
 * Lists the carrier's drivers and cars with a tick box on each, and posts the ticked ones over
 * RxBus when the choice is confirmed. The list wiring is the shared chooseFrom, which
 * IssCarCookChooseActivity also uses. chooseFrom keeps its own chosen list apart from the rows
 * shown, and carFindSucess only fills those rows.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
    private val mAdapter = IssueCarChooseApter(R.layout.item_issue_car_choose, list)

    override fun getLayout() = R.layout.activity_iss_car_choose

    override fun getTitleStr() = "选择车辆"

    override fun initPresenter() = IssCarChoosePresenter()

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}

    override fun init(savedInstanceState: Bundle?) {
        // list is passed by reference, so the rows carFindSucess adds later are the ones a tick
        // picks by index.
        chooseFrom(mAdapter, list, "请选择车辆") { RxBus.getDefault().post(it) }
        mPresenter.findCar(intent.getIntExtra("carrierId", 0))
    }

    override fun carFindSucess(t: MutableList<PlanCarChooseBean>) {
        list.addAll(t)
        mAdapter.notifyDataSetChanged()
    }
}

/**
 * The choosers' list: a ticked row joins the choice, an unticked one leaves it; 确定 hands a
 * non-empty choice to send and closes the screen.
 */
internal fun <T> BaseActivity<*, *>.chooseFrom(adapter: BaseQuickAdapter<T, BaseViewHolder>, list: List<T>, none: String, send: (ArrayList<T>) -> Unit) {
    // Lives in the listeners' closure, so each screen has one choice, and it ends when the screen
    // closes.
    val chosen = ArrayList<T>()
    rclView.layoutManager = LinearLayoutManager(this)
    rclView.adapter = adapter
    adapter.setEmptyView(R.layout.layout_empty, rclView)
    // Every child click is cast to CheckBox, so the adapter must register only its check boxes as
    // clickable children.
    adapter.setOnItemChildClickListener { _, view, i ->
        if ((view as CheckBox).isChecked) chosen.add(list[i]) else chosen.remove(list[i])
    }
    // btnSure and rclView are looked up in this activity's view, so any screen that uses
    // chooseFrom needs both ids in its layout.
    btnSure.setOnClickListener {
        if (chosen.isEmpty()) {
            RxToast.info(none)
        } else {
            send(chosen)
            finish()
        }
    }
}
