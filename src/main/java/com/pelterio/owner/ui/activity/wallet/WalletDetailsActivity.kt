/*
 * Shows one month of wallet activity: the income and spending totals and the entries, ten to a
 * page. choose sets year and month from a date, shows them on tvMonth, asks for the totals and
 * reloads the entries from page 1. It runs at init with today's date and again for each month the
 * user picks. detailsSucess replaces the list on page 1 and appends on later pages.
 */
package com.pelterio.owner.ui.activity.wallet

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.FindMonthBean
import com.pelterio.owner.bean.FindPayDetailsBean
import com.pelterio.owner.ui.adapter.PayDetailsApter
import com.pelterio.owner.ui.presenter.WalletDetailsPresenter
import com.pelterio.owner.ui.view.WalletDetailsView
import kotlinx.android.synthetic.main.activity_wallet_details.*
import java.util.Calendar
import java.util.Date

/** A month of the wallet: its totals and its entries, ten a page; the month is picked on tvMonth. */
class WalletDetailsActivity : BaseActivity<WalletDetailsView, WalletDetailsPresenter>(), WalletDetailsView {
    private val myData = ArrayList<FindPayDetailsBean>()
    private var page = 1
    /**
     * Year and month are kept as strings, with months counted from 1; for example, March is "3",
     * not "03".
     */
    private var year = ""
    private var month = ""

    override fun findSucess(t: FindMonthBean) {
        // Totals are divided by 100.0, so 250 shows as ￥2.5.
        tvIncome.text = "收入 ￥" + t.income / 100.0
        tvExpenditure.text = "支出 ￥" + t.expenditure / 100.0
    }

    override fun detailsSucess(t: MutableList<FindPayDetailsBean>) {
        if (page == 1) myData.clear()
        myData.addAll(t)
        rclView.adapter!!.notifyDataSetChanged()
    }

    override fun init(savedInstanceState: Bundle?) {
        rclView.layoutManager = LinearLayoutManager(context)
        rclView.adapter = PayDetailsApter(R.layout.item_pay_details, myData).apply { setEmptyView(R.layout.layout_empty, rclView) }
        tvMonth.setOnClickListener {
            // Only the year and month wheels are shown; the other four of the six flags hide day,
            // hour, minute and second.
            TimePickerBuilder(context) { date, _ -> choose(date) }
                .setType(booleanArrayOf(true, true, false, false, false, false)).build().show()
        }
        choose(Date())
    }

    private fun choose(date: Date) {
        val c = Calendar.getInstance().apply { time = date }
        year = c.get(Calendar.YEAR).toString()
        // Calendar months count from 0, so 1 is added; January gives "1".
        month = (c.get(Calendar.MONTH) + 1).toString()
        tvMonth.text = year + "年" + month + "月"
        mPresenter.findMonthDetail(year, month)
        refreData()
    }

    override fun refreData() {
        page = 1
        mPresenter.queryPayDetails(year, month, page, 10, "")
    }

    override fun loadMore() {
        page++
        mPresenter.queryPayDetails(year, month, page, 10, "")
    }

    override fun initPresenter() = WalletDetailsPresenter()

    override fun getLayout() = R.layout.activity_wallet_details

    override fun getTitleStr() = "钱包明细"

    override fun initEventAndData() {
    }
}
