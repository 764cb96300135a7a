/*
 * Shows message records in a RecyclerView. init asks the presenter once, passing 100 and page 1.
 * The presenter answers through findSucess, which replaces myData with the returned records and
 * calls notifyApter. notifyApter builds and wires the adapter on the first result and only
 * refreshes it afterwards, so myData must be refilled before each call.
 */
package com.pelterio.cfts.ui.activity.message

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.MessageBean
import com.pelterio.owner.ui.adapter.BillStatusApter
import com.pelterio.owner.ui.presenter.BillStatusPresenter
import com.pelterio.owner.ui.view.BillStatusView
import kotlinx.android.synthetic.main.activity_bill_status.*

class BillStatusActivity : BaseActivity<BillStatusView, BillStatusPresenter>(), BillStatusView {
    private val BillStatusItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
        when (view!!.id) {
            else -> {
            }
        }
    }

    private val BillStatusItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
    }

    // Runs only after myData has been updated. It hides the loading indicator first, so the
    // indicator clears whether the list came back empty or not.
    fun notifyApter() {
        hideLoading()
        // The adapter is built once, on the first result. It gets the layout manager, both click
        // listeners and an empty view that shows when myData has no records.
        if (BillStatusAdapter == null) {
            BillStatusAdapter = BillStatusApter(R.layout.item_bill_status_, myData)
            val layoutManager = LinearLayoutManager(context)
            rclView.layoutManager = layoutManager
            rclView.adapter = BillStatusAdapter
            BillStatusAdapter!!.setOnItemChildClickListener(BillStatusItemChildClickListener)
            BillStatusAdapter!!.setOnItemClickListener(BillStatusItemClickListener)
            rclView.setHasFixedSize(true)
            rclView.setNestedScrollingEnabled(false)
            BillStatusAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            // Later calls only redraw the existing adapter after myData has been refilled.
            BillStatusAdapter!!.notifyDataSetChanged()
        }
    }

    private var myData = ArrayList<MessageBean.RecordsBean>()
    private var BillStatusAdapter: BillStatusApter? = null
    override fun getTitleStr(): String {
        return "交易提醒"
    }

    override fun getLayout(): Int {
        return R.layout.activity_bill_status
    }

    override fun initPresenter(): BillStatusPresenter {
        return BillStatusPresenter()
    }

    override fun initEventAndData() {}
    override fun init(savedInstanceState: Bundle?) {
        // This is the only request this screen makes. loadMore and refreData are empty, so the
        // list shows what this single call returns.
        mPresenter.findMessageDeatils(100, 1)
        right_tv.visibility = View.GONE
        right_tv.text = "全部标记未已读"
    }

    override fun loadMore() {}
    override fun refreData() {}
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
    override fun findSucess(t: MessageBean) {
        // Clearing first makes each response replace the list rather than add to it.
        myData.clear()
        myData.addAll(t.records)
        notifyApter()
    }


}
