/*
 * Shows the driver's fleet membership as at most one row and turns its buttons into presenter
 * requests keyed by carriersDriverId and carrierId. Each action callback shows the reply as a
 * toast and reloads through findMyCarriers, as does each posted AddCarrierBean, so the row shows
 * the latest reply after an action. showAddButton is also defined here and is shared by the fleet
 * screens to reveal the title bar's add action.
 */
package com.pelterio.owner.ui.activity.carrier

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.AddCarrierBean
import com.pelterio.owner.bean.MyCarrierBean
import com.pelterio.owner.ui.adapter.MyCarrierApter
import com.pelterio.owner.ui.presenter.MyCarrierPresenter
import com.pelterio.owner.ui.view.MyCarrierView
import kotlinx.android.synthetic.main.activity_my_carrier.*

/**
 * 功能描述 我的车队 (司机): the driver's fleet with delete, pause, resume and change; refreshed by
 * AddCarrierBean, which AddCarrierActivity and UpdateCarrierActivity post.
 **/
class MyCarrierActivity : BaseActivity<MyCarrierView, MyCarrierPresenter>(), MyCarrierView {
    private val myData = ArrayList<MyCarrierBean>()
    private val mAdapter = MyCarrierApter(R.layout.item_my_carrier, myData)

    override fun getLayout(): Int {
        return R.layout.activity_my_carrier
    }

    override fun getTitleStr(): String {
        return "我的车队"
    }

    override fun initPresenter(): MyCarrierPresenter {
        return MyCarrierPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        showAddButton(AddCarrierActivity::class.java)
        rclView.layoutManager = LinearLayoutManager(context)
        rclView.adapter = mAdapter
        // Uses the fleet-specific empty layout, which shows when findSucess leaves no row.
        mAdapter.setEmptyView(R.layout.empty_carrier, rclView)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = myData[position]
            when (view.id) {
                // Delete, pause and resume all send the same pair of ids; only the presenter call
                // differs.
                R.id.btuDelete -> mPresenter.deleteCarriersDriver(item.carriersDriverId, item.carrierId)
                R.id.btnStop -> mPresenter.updateApplyPause(item.carriersDriverId, item.carrierId)
                R.id.btnHuiFu -> mPresenter.updateApplyRecover(item.carriersDriverId, item.carrierId)
                R.id.btnUpdate -> {
                    val bundle = Bundle()
                    // Only carriersDriverId is passed in the extras.
                    bundle.putInt("carriersDriverId", item.carriersDriverId)
                    RxActivityTool.skipActivity(context, UpdateCarrierActivity::class.java, bundle)
                }
            }
        }
        // Subscribes before the first load, with this activity as the tag.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<AddCarrierBean>() {
            override fun onEvent(t: AddCarrierBean) {
                mPresenter.findMyCarriers()
            }
        })
        mPresenter.findMyCarriers()
    }

    // A driver without a fleet gets an empty bean (carrierId 0): the list then shows its empty view.
    override fun findSucess(t: MyCarrierBean) {
        myData.clear()
        // Cleared first, so the list shows at most one row.
        if (t.carrierId != 0) myData.add(t)
        mAdapter.notifyDataSetChanged()
    }

    override fun deleteSuccess(t: String) {
        RxToast.info(t)
        mPresenter.findMyCarriers()
    }

    override fun applySuccess(t: String) {
        RxToast.info(t)
        mPresenter.findMyCarriers()
    }

    override fun stopSuccess(t: String) {
        RxToast.info(t)
        mPresenter.findMyCarriers()
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }
}

/** Shows "添加" on the title bar's right, opening the screen that adds to this screen's list. */
internal fun Activity.showAddButton(goal: Class<*>) {
    // right_tv must exist in the activity's view; otherwise setting the text on the next line
    // throws.
    val add = findViewById<TextView>(R.id.right_tv)
    add.text = "添加"
    add.visibility = View.VISIBLE
    // The listener opens goal from this activity with no extras.
    add.setOnClickListener { RxActivityTool.skipActivity(this, goal) }
}
