/*
 * Lists the fleet's drivers and lets the fleet choose, per driver, who the freight is paid to, and
 * check whether a driver's car is certified. findMyDriver fills the whole list. It runs on start,
 * on each AddDriverBean posted over RxBus, and after a pay change succeeds.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.AddDriverBean
import com.pelterio.owner.bean.MyDriverBean
import com.pelterio.owner.ui.adapter.MyDriverApter
import com.pelterio.owner.ui.presenter.MyDriverPresenter
import com.pelterio.owner.ui.view.MyDriverView
import kotlinx.android.synthetic.main.activity_my_driver.*

/**
 * 功能描述 我的司机: the fleet's drivers, who receives each one's freight, and whether a driver's car is
 * certified; refreshed by AddDriverBean, which AddDirverActivity posts.
 **/
class MyDriverActivity : BaseActivity<MyDriverView, MyDriverPresenter>(), MyDriverView {
    private val myData = ArrayList<MyDriverBean>()
    private val mAdapter = MyDriverApter(R.layout.item_my_driver, myData)

    override fun getLayout(): Int {
        return R.layout.activity_my_driver
    }

    override fun getTitleStr(): String {
        return "我的司机"
    }

    override fun initPresenter(): MyDriverPresenter {
        return MyDriverPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        showAddButton(AddDirverActivity::class.java)
        rclView.layoutManager = LinearLayoutManager(context)
        rclView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.empty_dirver, rclView)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = myData[position]
            when (view.id) {
                // The radio buttons map to codes: the carrier button sends 2 and the driver button
                // sends 1, both keyed by carriersDriverId.
                R.id.rbCarrier -> mPresenter.updatePayObject(item.carriersDriverId, 2)
                R.id.rbDriver -> mPresenter.updatePayObject(item.carriersDriverId, 1)
                // The check is made by driverId, not by carriersDriverId.
                R.id.tvGoPut -> mPresenter.findTranIdByDriverId(item.driverId)
            }
        }
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<AddDriverBean>() {
            override fun onEvent(t: AddDriverBean) {
                mPresenter.findMyDriver()
            }
        })
        mPresenter.findMyDriver()
    }

    override fun findSucess(t: List<MyDriverBean>) {
        // The list is replaced rather than appended to, so repeated reloads do not duplicate rows.
        myData.clear()
        myData.addAll(t)
        mAdapter.notifyDataSetChanged()
    }

    // Answered with the car's transport id only when the driver has a certified car.
    override fun checkSuccess(t: String) {
        RxToast.info("该司机车辆已认证")
    }

    override fun updateSuccess(t: String) {
        RxToast.info(t)
        mPresenter.findMyDriver()
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }
}
