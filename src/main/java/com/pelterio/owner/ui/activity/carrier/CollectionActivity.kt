/*
 * Shows the single freight collector that the presenter returns, with delete and change buttons on
 * the row. init binds the list, subscribes to ReFreCollectionBean and then makes the first
 * findPayFreightForwarder call. The update result and each posted refresh lead back to that same
 * lookup.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.CollectionBean
import com.pelterio.owner.bean.ReFreCollectionBean
import com.pelterio.owner.ui.adapter.CollectionApter
import com.pelterio.owner.ui.presenter.CollectionPresenter
import com.pelterio.owner.ui.view.CollectionView
import kotlinx.android.synthetic.main.activity_collection.*

/**
 * 功能描述 运费代收人: the user's freight collector, deleting or changing it; refreshed by
 * ReFreCollectionBean, which AddCollectionActivity posts.
 **/
class CollectionActivity : BaseActivity<CollectionView, CollectionPresenter>(), CollectionView {
    private val myData = ArrayList<CollectionBean>()
    // The adapter is built on myData, so rows change by editing myData and then calling
    // notifyDataSetChanged.
    private val mAdapter = CollectionApter(R.layout.item_collection, myData)

    override fun getLayout(): Int {
        return R.layout.activity_collection
    }

    override fun getTitleStr(): String {
        return "运费代收人"
    }

    override fun initPresenter(): CollectionPresenter {
        return CollectionPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        showAddButton(AddCollectionActivity::class.java)
        rclView.layoutManager = LinearLayoutManager(context)
        rclView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty, rclView)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Deletion sends the row's freightForwarderId.
                R.id.btnDet -> mPresenter.deletePayFreightForwarder(myData[position].freightForwarderId)
                R.id.btnUpdate -> RxActivityTool.skipActivity(context, AddCollectionActivity::class.java)
            }
        }
        // Subscribes with this activity as the tag before the first load, so a collector saved on
        // the add screen triggers a fresh lookup.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreCollectionBean>() {
            override fun onEvent(t: ReFreCollectionBean) {
                mPresenter.findPayFreightForwarder()
            }
        })
        mPresenter.findPayFreightForwarder()
    }

    // With no collector set the reply is an empty bean (freightForwarderId 0): the empty view shows.
    override fun findSucess(t: CollectionBean) {
        // Cleared first, so the list holds at most one collector.
        myData.clear()
        if (t.freightForwarderId != 0) myData.add(t)
        mAdapter.notifyDataSetChanged()
    }

    override fun updateSuccess(t: String) {
        RxToast.info(t)
        mPresenter.findPayFreightForwarder()
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }
}
