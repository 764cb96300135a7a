/*
 * Loads the evaluations this driver received once, when the screen opens, and lists them with an
 * empty view. Refresh and paging do nothing, so the list changes only when the screen is reopened.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.ContentManageBean
import com.pelterio.owner.ui.adapter.ContentManageApter
import com.pelterio.owner.ui.presenter.ContentManagePresenter
import com.pelterio.owner.ui.view.ContentManageView
import kotlinx.android.synthetic.main.activity_conten_manage.*

/** The evaluations shippers gave this driver, with their stars and labels. */
class ContenManageActivity : BaseActivity<ContentManageView, ContentManagePresenter>(), ContentManageView {
    private val myData = ArrayList<ContentManageBean.RecordsBean>()
    // Created lazily on its first use in init, over the same list that findSucess refills.
    private val mAdapter by lazy { ContentManageApter(R.layout.item_content_manage, myData) }

    override fun getLayout(): Int = R.layout.activity_conten_manage

    override fun getTitleStr(): String = "评价管理"

    override fun initPresenter(): ContentManagePresenter = ContentManagePresenter()

    override fun init(savedInstanceState: Bundle?) {
        rclView.layoutManager = LinearLayoutManager(context)
        rclView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty, rclView)
        // A single request is made here; refreData and loadMore are empty.
        mPresenter.evLuation()
    }

    override fun findSucess(data: ContentManageBean) {
        myData.clear()
        // The list is replaced, not appended to.
        myData.addAll(data.records)
        mAdapter.notifyDataSetChanged()
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }
}
