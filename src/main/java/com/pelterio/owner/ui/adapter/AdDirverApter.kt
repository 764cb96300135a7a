/*
 * Binds each AddDriverBean to one list row, showing the driver's name, phone, plate number and car
 * type. btnAddDriver is registered so its taps reach the adapter's item-child click listener,
 * which gets the row position to identify the driver.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.AddDriverBean

class AdDirverApter(layoutResId: Int, data: List<AddDriverBean>) :
        BaseQuickAdapter<AddDriverBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: AddDriverBean) {
        helper.addOnClickListener(R.id.btnAddDriver)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvDriverName, item.driverName)
        helper.setText(R.id.tvDriverPhone, item.driverPhone)
        helper.setText(R.id.tvPlatNum, item.plateNum)
        helper.setText(R.id.tvCarClass, item.carType)
    }

}
