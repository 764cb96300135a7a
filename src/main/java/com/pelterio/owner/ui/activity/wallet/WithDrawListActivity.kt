/*
 * Shows two tabs: settled waybills whose money can be withdrawn, and past withdrawals. The
 * activity is the view of two presenters. PayMoneyPresenter supplies the waybills ten to a page,
 * and WithDrawIngPresenter, attached by hand in init, supplies the withdrawal records. tab selects
 * which list, adapter and request are used, and each findSucess overload fills its own list. A
 * ReFreWithBean on RxBus reloads the tab in view.
 */
package com.pelterio.owner.ui.activity.wallet

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vondear.rxtool.RxActivityTool
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.ReFreWithBean
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.bean.WithDrawIngBean
import com.pelterio.owner.ui.adapter.WithDrawIngApter
import com.pelterio.owner.ui.adapter.WithDrawMoneyApter
import com.pelterio.owner.ui.presenter.PayMoneyPresenter
import com.pelterio.owner.ui.presenter.WithDrawIngPresenter
import com.pelterio.owner.ui.view.PayMoneyView
import com.pelterio.owner.ui.view.WithDrawIngView
import kotlinx.android.synthetic.main.activity_with_draw_list.*

/**
 * Withdrawal: the settled waybills whose money waits to be received (driverPayStatus 2), each
 * withdrawn on WithDrawActivity, and the withdrawals made so far.
 */
class WithDrawListActivity : BaseActivity<PayMoneyView, PayMoneyPresenter>(), PayMoneyView, WithDrawIngView {
    // Not the base class presenter, so init must attach it before any query is made.
    private val ingPresenter = WithDrawIngPresenter()
    private val bills = ArrayList<WayBillBean.RecordsBean>()
    private val records = ArrayList<WithDrawIngBean>()
    private var tab = 0
    private var page = 1

    override fun findSucess(t: WayBillBean) {
        if (page == 1) bills.clear()
        // Keeps only bills with driverPayStatus 2. For example, a page of 10 with 3 such bills
        // shows 3; a page of 10 with none fetches the next page; a page of 7 with none leaves the
        // list empty.
        bills.addAll(t.records.filter { it.driverPayStatus == 2 })
        // A full page without a withdrawable bill: the next page is fetched, so the list does not open empty.
        if (bills.isEmpty() && t.records.size == 10) loadMore()
        rclView.adapter!!.notifyDataSetChanged()
    }

    override fun findSucess(t: MutableList<WithDrawIngBean>) {
        // Not paged: each answer replaces all the records.
        records.clear()
        records.addAll(t)
        rclView.adapter!!.notifyDataSetChanged()
    }

    override fun init(savedInstanceState: Bundle?) {
        ingPresenter.attachView(this)
        rclView.layoutManager = LinearLayoutManager(context)
        tvCanDraw.setOnClickListener { show(0) }
        tvDrawRecord.setOnClickListener { show(1) }
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreWithBean>() {
            override fun onEvent(t: ReFreWithBean) {
                refreData()
            }
        })
        show(0)
    }

    private fun show(tab: Int) {
        this.tab = tab
        tvCanDraw.isSelected = tab == 0
        tvDrawRecord.isSelected = tab == 1
        // Both adapters share the lists kept here, and a new adapter is built on every tab change.
        val adapter: BaseQuickAdapter<*, *> = if (tab == 1) WithDrawIngApter(R.layout.item_withdraw_ing, records)
        else WithDrawMoneyApter(R.layout.item_withdraw_money, bills).apply {
            setOnItemChildClickListener { _, _, i ->
                val bundle = Bundle()
                // Reads bills at tap time and passes that row's freight1 as "money" and its
                // waybillNum as "waybillNumber".
                bundle.putDouble("money", bills[i].freight1)
                bundle.putString("waybillNumber", bills[i].waybillNum)
                RxActivityTool.skipActivity(context, WithDrawActivity::class.java, bundle)
            }
        }
        rclView.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty, rclView)
        refreData()
    }

    override fun refreData() {
        page = 1
        // page is reset even on the records tab, whose request does not use it.
        if (tab == 0) mPresenter.getAllFindOrder(page, 10) else ingPresenter.queryWithdraw()
    }

    override fun loadMore() {
        // Records have no later pages, so this does nothing on tab 1.
        if (tab == 0) mPresenter.getAllFindOrder(++page, 10)
    }

    override fun initPresenter() = PayMoneyPresenter()

    override fun getLayout() = R.layout.activity_with_draw_list

    override fun getTitleStr() = "提现"

    override fun initEventAndData() {
    }
}
