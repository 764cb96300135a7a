/*
 * Lists the driver's frequent routes and opens NewWayActivity to add or edit one. The list is
 * fetched in onResume, so it loads on first show and again after returning from NewWayActivity.
 * findSucess replaces myData and redraws. A tap on a row passes that row's driverWayId as "wayId",
 * which makes NewWayActivity edit that route instead of adding one.
 */
package com.pelterio.owner.ui.activity.waymanage

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.vondear.rxtool.RxActivityTool
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.FindDirverBean
import com.pelterio.owner.ui.adapter.AlwaysUseApter
import com.pelterio.owner.ui.presenter.AlwaysUsePresenter
import com.pelterio.owner.ui.view.AlwaysUseView
import kotlinx.android.synthetic.main.activity_always_use.*

/** The driver's frequent routes; a tap edits one, the button adds one. Reloaded whenever shown. */
class AlwaysUseActivity : BaseActivity<AlwaysUseView, AlwaysUsePresenter>(), AlwaysUseView {
    private val myData = ArrayList<FindDirverBean>()
    // Built on first use in init. It shares myData, so refills in place show up after
    // notifyDataSetChanged.
    private val mAdapter by lazy { AlwaysUseApter(R.layout.item_always_use, myData) }

    override fun getLayout(): Int = R.layout.activity_always_use

    override fun getTitleStr(): String = "常跑线路"

    override fun initPresenter(): AlwaysUsePresenter = AlwaysUsePresenter()

    override fun init(savedInstanceState: Bundle?) {
        rclView.layoutManager = LinearLayoutManager(context)
        rclView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty, rclView)
        mAdapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            bundle.putString("wayId", myData[position].driverWayId)
            RxActivityTool.skipActivity(context, NewWayActivity::class.java, bundle)
        }
        // No "wayId" is passed here, so NewWayActivity starts a new route.
        btnAddWay.setOnClickListener { RxActivityTool.skipActivity(context, NewWayActivity::class.java) }
    }

    override fun onResume() {
        super.onResume()
        mPresenter.findDirverWay()
    }

    override fun findSucess(data: List<FindDirverBean>) {
        myData.clear()
        myData.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }
}
