/*
 * Lists order breach records in pages of 100. init loads page 1, refreData resets to page 1, and
 * loadMore advances the page before requesting. The presenter answers through findSucess, which
 * rebuilds or extends the shared myData list. notifyApter then creates the adapter over that same
 * list once and afterwards only notifies it.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.BreankManageBean
import com.pelterio.owner.ui.adapter.BreakManageApter
import com.pelterio.owner.ui.presenter.BreakManagePresenter
import com.pelterio.owner.ui.view.BreakManageView
import kotlinx.android.synthetic.main.activity_break_manage.*

class BreakManageActivity : BaseActivity<BreakManageView, BreakManagePresenter>(), BreakManageView {

    private var mAdapter: BreakManageApter? = null
    // The page number starts at 1 and is shared by refresh, load more and findSucess.
    var page = 1

    override fun initPresenter(): BreakManagePresenter {
        return BreakManagePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_break_manage
    }

    override fun getTitleStr(): String {
        return "违约管理"
    }

    override fun initEventAndData() {

    }

    override fun refreData() {
        page = 1
        mPresenter.findOrderBreak(100, page)

    }

    override fun loadMore() {
        // Incremented before the request so findSucess sees the new page and appends; for example,
        // after the first load, loadMore sets 2 and adds records 101 to 200.
        page++
        mPresenter.findOrderBreak(100, page)
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.findOrderBreak(100, page)

    }

    // The adapter keeps this exact list, so it must be changed in place rather than reassigned, or
    // the view would stop updating.
    private var myData = ArrayList<BreankManageBean.RecordsBean>()
    override fun findSucess(t: BreankManageBean) {
        // Only page 1 clears the list, so a refresh replaces the old rows while later pages
        // append.
        if (page==1){
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    fun notifyApter() {
        // The loading indicator is hidden on every result, whether or not the adapter already
        // exists.
        hideLoading()
        if (mAdapter == null) {
            mAdapter = BreakManageApter(R.layout.item_break_mamage, myData)
            val mLayoutManager = LinearLayoutManager(context)
            rclView.layoutManager = mLayoutManager
            rclView.adapter = mAdapter
            mAdapter!!.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view.id) {

                }
            }

            mAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->


            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled=false
            // The empty layout appears whenever myData has no rows.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }
}
