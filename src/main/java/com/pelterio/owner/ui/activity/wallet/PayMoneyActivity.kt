/*
 * Shows settlement bills in two tabs, unsettled and settled, each fetched from PayMoneyPresenter
 * ten to a page. show switches tabs: it records settled, marks the chosen tab, empties myData,
 * installs that tab's adapter over the same list and loads page 1. refreData and loadMore set
 * page, and loadPage picks the request by settled.
 */
package com.pelterio.owner.ui.activity.wallet

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.ui.adapter.AllPayMoneyApter
import com.pelterio.owner.ui.adapter.PayMoneyApter
import com.pelterio.owner.ui.presenter.PayMoneyPresenter
import com.pelterio.owner.ui.view.PayMoneyView
import kotlinx.android.synthetic.main.activity_pay_money.*

/** Settlements: the unsettled bills and the settled ones, ten a page. */
class PayMoneyActivity : BaseActivity<PayMoneyView, PayMoneyPresenter>(), PayMoneyView {
    private val myData = ArrayList<WayBillBean.RecordsBean>()
    // Chooses both the adapter and the request; only show sets it.
    private var settled = false
    private var page = 1

    override fun findSucess(t: WayBillBean) {
        // Page 1 replaces the list and later pages are appended; for example, pages 1 and 2 give
        // up to 20 rows.
        if (page == 1) myData.clear()
        myData.addAll(t.records)
        rclView.adapter!!.notifyDataSetChanged()
    }

    override fun init(savedInstanceState: Bundle?) {
        rclView.layoutManager = LinearLayoutManager(context)
        tvNotPay.setOnClickListener { show(false) }
        tvIsPay.setOnClickListener { show(true) }
        show(false)
    }

    private fun show(settled: Boolean) {
        this.settled = settled
        tvNotPay.isSelected = !settled
        tvIsPay.isSelected = settled
        // Emptied before the new adapter is set, so the other tab's rows are not shown while the
        // new page loads.
        myData.clear()
        val adapter: BaseQuickAdapter<*, *> = if (settled) AllPayMoneyApter(R.layout.item_pay_money, myData)
        else PayMoneyApter(R.layout.item_pay_money, myData)
        rclView.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty, rclView)
        refreData()
    }

    override fun refreData() {
        page = 1
        loadPage()
    }

    override fun loadMore() {
        page++
        loadPage()
    }

    private fun loadPage() {
        if (settled) mPresenter.getAllFindOrder(page, 10) else mPresenter.getFindOrder(page, 10)
    }

    override fun initPresenter() = PayMoneyPresenter()

    override fun getLayout() = R.layout.activity_pay_money

    override fun getTitleStr() = "结算账单"

    override fun initEventAndData() {
    }
}
