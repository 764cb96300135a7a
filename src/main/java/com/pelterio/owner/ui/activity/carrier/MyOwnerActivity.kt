/*
 * Lists the fleet's shippers and turns each row's buttons into viewing plans, pausing or resuming,
 * and deleting. findCarrierAddsShipper reloads the whole list on start, on each ReFreOwnerBean,
 * and after an update or delete succeeds; both of those callbacks also show the server's message
 * as a toast.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.MyOwnerBean
import com.pelterio.owner.bean.ReFreOwnerBean
import com.pelterio.owner.ui.adapter.MyOwnerApter
import com.pelterio.owner.ui.presenter.MyOwnerPresenter
import com.pelterio.owner.ui.view.MyOwnerView
import kotlinx.android.synthetic.main.activity_my_owner.*

/**
 * 功能描述 我的货主: the fleet's shippers, their plans, stopping, starting and deleting them;
 * refreshed by ReFreOwnerBean, which AddOwnerActivity posts.
 **/
class MyOwnerActivity : BaseActivity<MyOwnerView, MyOwnerPresenter>(), MyOwnerView {
    private val myData = ArrayList<MyOwnerBean>()
    private val mAdapter = MyOwnerApter(R.layout.item_my_owner, myData)

    override fun getLayout(): Int {
        return R.layout.activity_my_owner
    }

    override fun getTitleStr(): String {
        return "我的货主"
    }

    override fun initPresenter(): MyOwnerPresenter {
        return MyOwnerPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        showAddButton(AddOwnerActivity::class.java)
        rclView.layoutManager = LinearLayoutManager(context)
        rclView.adapter = mAdapter
        // Shares its empty layout with the driver list.
        mAdapter.setEmptyView(R.layout.empty_dirver, rclView)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = myData[position]
            when (view.id) {
                R.id.btnCheckPlan -> {
                    val bundle = Bundle()
                    // Both ids are passed to CarrierPlanActivity as int extras.
                    bundle.putInt("carrierId", item.carrierId)
                    bundle.putInt("carriersConsignorId", item.carriersConsignorId)
                    RxActivityTool.skipActivity(context, CarrierPlanActivity::class.java, bundle)
                }
                // Toggles the state: a shipper at 1 is sent 2, and any other value sends 1, so a
                // state of 2 becomes 1.
                R.id.btnStop -> mPresenter.updateCustCarriersConsignor(item.carriersConsignorId, if (item.startStopState == 1) 2 else 1)
                // Deletion is keyed by carriersConsignorId alone.
                R.id.btuDelete -> mPresenter.deleteCarrierAddsShipper(item.carriersConsignorId)
            }
        }
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreOwnerBean>() {
            override fun onEvent(t: ReFreOwnerBean) {
                mPresenter.findCarrierAddsShipper()
            }
        })
        mPresenter.findCarrierAddsShipper()
    }

    override fun findSuccess(t: List<MyOwnerBean>) {
        // The whole list is replaced on each reply.
        myData.clear()
        myData.addAll(t)
        mAdapter.notifyDataSetChanged()
    }

    override fun updateSuccess(t: String) {
        RxToast.info(t)
        mPresenter.findCarrierAddsShipper()
    }

    override fun detelSuccess(t: String) {
        RxToast.info(t)
        mPresenter.findCarrierAddsShipper()
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }
}
