/*
 * A picker for one waybill query field that answers through the activity result, so the caller
 * must start it for a result. The presenter loads the options, findSuccess refills the list, and a
 * tap returns the chosen text and closes.
 */
package com.pelterio.owner.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.ui.adapter.BillChooseApter
import com.pelterio.owner.ui.presenter.ChooseWayBillPresenter
import com.pelterio.owner.ui.view.ChooseWayBillView
import kotlinx.android.synthetic.main.activity_choose_way_bill.*

/**
 * The values of one waybill field (extra type; carrierId and orderPlanId narrow them when given);
 * a tap returns RESULT_OK with the chosen value as "content".
 */
class ChooseWayBillActivity : BaseActivity<ChooseWayBillView, ChooseWayBillPresenter>(), ChooseWayBillView {
    // The adapter's backing list; findSuccess refills it in place so the adapter keeps seeing the
    // same list.
    private val items = ArrayList<String>()

    override fun getLayout(): Int = R.layout.activity_choose_way_bill

    override fun getTitleStr(): String = "请选择"

    override fun initPresenter(): ChooseWayBillPresenter = ChooseWayBillPresenter()

    override fun init(savedInstanceState: Bundle?) {
        val adapter = BillChooseApter(R.layout.item_bill_choose, items)
        adapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra("content", items[position]))
            finish()
        }
        rclView.layoutManager = LinearLayoutManager(this)
        rclView.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty, rclView)
        // A missing type extra is sent as 0.
        val type = intent.getIntExtra("type", 0)
        // Only the presence of carrierId selects the narrowed query; a missing orderPlanId is then
        // sent as 0.
        if (intent.hasExtra("carrierId")) {
            mPresenter.waybillQueryConditions(type, intent.getIntExtra("carrierId", 0), intent.getIntExtra("orderPlanId", 0))
        } else {
            mPresenter.waybillQueryConditions(type)
        }
    }

    override fun findSuccess(data: MutableList<String>) {
        items.clear()
        items.addAll(data)
        // The adapter is read back from the RecyclerView because it lives only inside init.
        rclView.adapter?.notifyDataSetChanged()
    }

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}
}
