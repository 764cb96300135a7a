/*
 * Lists the user's bound bank cards, with 添加 in the title bar to add one. The list is fetched in
 * onResume, so it loads on first show and again each time the user returns, for example from
 * AddBankCardActivity. Each answer replaces the contents of myData, and the adapter sharing that
 * list is told to redraw.
 */
package com.pelterio.owner.ui.activity.wallet

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.pelterio.owner.R
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.CardListBean
import com.pelterio.owner.ui.adapter.BankListApter
import com.pelterio.owner.ui.presenter.BankListPresenter
import com.pelterio.owner.ui.view.BankListView
import kotlinx.android.synthetic.main.activity_bank_list.*
import kotlinx.android.synthetic.main.layout_title.*

/** The bound bank cards; 添加 opens AddBankCardActivity, and the list loads again on return. */
class BankListActivity : BaseActivity<BankListView, BankListPresenter>(), BankListView {
    // Shared with the adapter built in init. It is refilled in place and never swapped, so the
    // adapter keeps seeing the same list.
    private val myData = ArrayList<CardListBean>()

    override fun findSucess(t: List<CardListBean>) {
        myData.clear()
        myData.addAll(t)
        // Relies on init having set the adapter; before that, the !! would throw.
        rclView.adapter!!.notifyDataSetChanged()
    }

    override fun init(savedInstanceState: Bundle?) {
        right_tv.visibility = View.VISIBLE
        right_tv.text = "添加"
        right_tv.setOnClickListener { RxActivityTool.skipActivity(context, AddBankCardActivity::class.java) }
        rclView.layoutManager = LinearLayoutManager(context)
        rclView.adapter = BankListApter(R.layout.item_bank_list, myData).apply { setEmptyView(R.layout.layout_empty_bank, rclView) }
    }

    override fun onResume() {
        super.onResume()
        refreData()
    }

    override fun refreData() {
        // Uses the user id stored in shared preferences under AppConstant.USERID.
        mPresenter.queryBankCard(RxSPTool.getString(context, AppConstant.USERID))
    }

    override fun loadMore() {
    }

    override fun initPresenter() = BankListPresenter()

    override fun getLayout() = R.layout.activity_bank_list

    override fun getTitleStr() = "银行卡"

    override fun initEventAndData() {
    }
}
