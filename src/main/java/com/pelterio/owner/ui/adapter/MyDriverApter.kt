/*
 * Binds a driver row from MyDriverBean and marks who pays with two radio-style views whose
 * backgrounds, not checked states, reflect payObject. Their taps and the tvGoPut link go to the
 * host as child clicks.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.MyDriverBean

class MyDriverApter(layoutResId: Int, data: List<MyDriverBean>) : BaseQuickAdapter<MyDriverBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyDriverBean) {
        helper.addOnClickListener(R.id.rbCarrier).addOnClickListener(R.id.rbDriver).addOnClickListener(R.id.tvGoPut)
        helper.setText(R.id.tvDriverName, item.driverName)
        helper.setText(R.id.tvDriverNum, item.plateNum)
        helper.setText(R.id.tvDriverPhone, item.driverPhone)
        helper.setText(R.id.tvDriverCar, item.licenseType)
        // payObject 2 highlights the carrier option and 1 the driver option; any other value
        // leaves both with radio_choose.
        helper.setBackgroundRes(R.id.rbCarrier, if (item.payObject == 2) R.drawable.radio_click else R.drawable.radio_choose)
        helper.setBackgroundRes(R.id.rbDriver, if (item.payObject != 1) R.drawable.radio_choose else R.drawable.radio_click)

    }
}
