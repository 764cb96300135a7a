/*
 * Shows the signed-in owner's fleet and links to its driver and shipper lists, to adding either,
 * and to its QR code page. init wires the four plain links and the code link, then asks the
 * presenter for the fleet. When finSuccess is called with the fleet, it stores it in carrier and
 * fills the three text views.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import com.vondear.rxtool.RxActivityTool
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.OwnerCarrierBean
import com.pelterio.owner.ui.presenter.OwnerCarrierPresenter
import com.pelterio.owner.ui.view.OwnerCarrierView
import kotlinx.android.synthetic.main.activity_owner_carrier.*

/**
 * 功能描述 我的车队 (车队长): the owner's fleet, its drivers and shippers, its QR code, adding to both.
 **/
class OwnerCarrierActivity : BaseActivity<OwnerCarrierView, OwnerCarrierPresenter>(), OwnerCarrierView {
    // Holds the last fleet given to finSuccess. Before that it is a freshly built bean, and a tap
    // on tvCarrierCode passes whatever that bean holds.
    private var carrier = OwnerCarrierBean()

    override fun getLayout(): Int {
        return R.layout.activity_owner_carrier
    }

    override fun getTitleStr(): String {
        return "我的车队"
    }

    override fun initPresenter(): OwnerCarrierPresenter {
        return OwnerCarrierPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        tvMyDriver.setOnClickListener { RxActivityTool.skipActivity(context, MyDriverActivity::class.java) }
        tvMyOwner.setOnClickListener { RxActivityTool.skipActivity(context, MyOwnerActivity::class.java) }
        tvAddDriver.setOnClickListener { RxActivityTool.skipActivity(context, AddDirverActivity::class.java) }
        tvAddOwner.setOnClickListener { RxActivityTool.skipActivity(context, AddOwnerActivity::class.java) }
        // Reads carrier at tap time, not at init, so "name" and "phone" are the latest values
        // finSuccess stored.
        tvCarrierCode.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("name", carrier.carrierName)
            bundle.putString("phone", carrier.carrierPhone)
            RxActivityTool.skipActivity(context, CarrierCodeActivity::class.java, bundle)
        }
        mPresenter.findCarriersMy()
    }

    override fun finSuccess(t: OwnerCarrierBean) {
        // Kept so the QR code link can read the name and phone later.
        carrier = t
        tvCarrierName.text = t.carrierName
        tvLegalName.text = t.carriersLegalName
        tvCarrierPhone.text = t.carrierPhone
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }
}
