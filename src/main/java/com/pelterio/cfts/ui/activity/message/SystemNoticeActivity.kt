/*
 * Shows paged system-notice records in a RecyclerView and sends each record's detail button to a
 * screen chosen by its optType. init, loadMore and refreData request pages of 10 from the
 * presenter, and all three share the page counter. findSucess then merges the result into myData
 * and calls notifyApter, which builds the adapter once and afterwards only refreshes it. The
 * detail handler reads records from myData by position, so myData must match what the adapter
 * shows.
 */
package com.pelterio.cfts.ui.activity.message

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vondear.rxtool.RxActivityTool
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.MessageBean
import com.pelterio.owner.ui.activity.CarAttesTaion
import com.pelterio.owner.ui.activity.DirverAttesTation
import com.pelterio.owner.ui.activity.ScanPlanActivity
import com.pelterio.owner.ui.adapter.SystemNoticeApter
import com.pelterio.owner.ui.presenter.SystemNoticePresenter
import com.pelterio.owner.ui.view.SystemNoticeView
import kotlinx.android.synthetic.main.activity_system_notice.*

class SystemNoticeActivity : BaseActivity<SystemNoticeView, SystemNoticePresenter>(), SystemNoticeView {
    private val SystemNoticeItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
        when (view.id) {
            // Only the detail button is handled. Other child views fall through the when with no
            // effect.
            R.id.btnGoDetail -> {
                // optType picks the target. 1 and 2 open their screens through
                // skipActivityAndFinish, while 3, 6 and 7 open ScanPlanActivity through
                // skipActivity. Any other value does nothing.
                when (myData[i].optType) {
                    1 -> {
                        RxActivityTool.skipActivityAndFinish(
                                context,
                                DirverAttesTation::class.java
                        )
                    }
                    2 -> {
                        RxActivityTool.skipActivityAndFinish(context, CarAttesTaion::class.java)
                    }
                    3, 6, 7 -> {
                        // All four extras come from requestParam, which must be non-null for these
                        // types or the !! throws. planNum, way, status and waybill are the keys
                        // passed to ScanPlanActivity.
                        val bundle = Bundle()
                        bundle.putString("planNum", myData[i].requestParam!!.planSerialNum)
                        bundle.putInt("way", myData[i].requestParam!!.waybillSrc)
                        bundle.putString("status", myData[i].requestParam!!.status)
                        bundle.putString("waybill", myData[i].requestParam!!.waybillNum)
                        RxActivityTool.skipActivity(
                                context,
                                ScanPlanActivity::class.java,
                                bundle
                        )
                    }
                }
            }
        }
    }

    private val SystemNoticeItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
    }

    fun notifyApter() {
        hideLoading()
        // The first result builds and wires the adapter, including an empty view for when myData
        // has no records. After that only a redraw is needed.
        if (mAdapter == null) {
            mAdapter = SystemNoticeApter(R.layout.item_system_notice, myData)
            val layoutManager = LinearLayoutManager(context)
            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener(SystemNoticeItemChildClickListener)
            mAdapter!!.onItemClickListener = SystemNoticeItemClickListener
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    private var myData = ArrayList<MessageBean.RecordsBean>()
    private var mAdapter: SystemNoticeApter? = null
    override fun getTitleStr(): String {
        return "系统通知"
    }

    override fun getLayout(): Int {
        return R.layout.activity_system_notice
    }

    override fun initPresenter(): SystemNoticePresenter {
        return SystemNoticePresenter()
    }

    override fun initEventAndData() {}
    override fun init(savedInstanceState: Bundle?) {
        right_tv.visibility = View.GONE
        right_tv.text = "全部标记未已读"
        // This loads page 1 because page starts at 1.
        mPresenter.findMessageDeatils(10, page)
    }

    override fun loadMore() {
        // The counter moves before the request, so the next page is asked for. For example, from
        // page 1 this passes 10 and page 2.
        page++
        mPresenter.findMessageDeatils(10, page)
    }

    override fun refreData() {
        // Resetting to 1 makes findSucess clear the list instead of appending to it.
        page = 1
        mPresenter.findMessageDeatils(10, page)
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    // init, loadMore, refreData and findSucess all share this counter. findSucess reads it to
    // choose between replacing and appending, so it must already hold the page of the request
    // being answered.
    var page = 1
    override fun findSucess(t: MessageBean) {
        // Page 1 replaces the list, and later pages append to it. For example, after two loadMore
        // calls page is 3, and myData holds the records of all three responses.
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }


}
