/*
 * Searches for one carrier by the text in etCarrierName and lets the user switch to it. A search
 * result replaces the whole list with that single carrier. Tapping its btnAddCarrier asks the
 * presenter to move the membership named by the "carriersDriverId" extra to that carrier. On
 * success the server's message is shown, an empty AddCarrierBean is posted on RxBus and the screen
 * closes.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.AddCarrierBean
import com.pelterio.owner.ui.adapter.AdCarrierApter
import com.pelterio.owner.ui.presenter.UpdateCarrierPresenter
import com.pelterio.owner.ui.view.UpdateCarrierView
import kotlinx.android.synthetic.main.activity_add_carrier.*

/**
 * 功能描述 更换车队: finds another carrier by phone or name and moves the driver's membership
 * (extra carriersDriverId) to it.
 **/
class UpdateCarrierActivity : BaseActivity<UpdateCarrierView, UpdateCarrierPresenter>(), UpdateCarrierView {
    // Holds at most one carrier, because findSucess clears the list before adding.
    private val myData = ArrayList<AddCarrierBean>()
    private val mAdapter = AdCarrierApter(R.layout.item_add_carrier, myData)

    override fun getLayout(): Int {
        return R.layout.activity_add_carrier
    }

    override fun getTitleStr(): String {
        return "更换承运商"
    }

    override fun initPresenter(): UpdateCarrierPresenter {
        return UpdateCarrierPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        rclView.layoutManager = LinearLayoutManager(context)
        rclView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.empty_carrier, rclView)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.btnAddCarrier) {
                // A missing "carriersDriverId" extra is sent as 0.
                mPresenter.updateApplyReplaceCarriers(intent.getIntExtra("carriersDriverId", 0), myData[position].carrierId)
            }
        }
        ivFindCarrier.setOnClickListener {
            // An empty field only shows a hint, and no request is sent.
            if ("" == etCarrierName.text.toString()) {
                RxToast.info("请输入搜索内容")
            } else {
                mPresenter.findCarriersByPhone(etCarrierName.text.toString().trim())
            }
        }
    }

    override fun findSucess(t: AddCarrierBean) {
        myData.clear()
        myData.add(t)
        mAdapter.notifyDataSetChanged()
    }

    override fun updateSuccess(t: String) {
        RxToast.info(t)
        // The posted bean carries no data. It only serves as a signal to subscribers.
        RxBus.getDefault().post(AddCarrierBean())
        finish()
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }
}
