/*
 * Binds each AddCarrierBean to one list row. The carrier's legal name, phone and carrier name go
 * into three text views, and btnAddCarrier is registered so its taps reach the adapter's
 * item-child click listener.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.AddCarrierBean

class AdCarrierApter(layoutResId: Int, data: List<AddCarrierBean>) :
        BaseQuickAdapter<AddCarrierBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: AddCarrierBean) {
        helper.addOnClickListener(R.id.btnAddCarrier)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvFaRenName, item.carriersLegalName)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvFaRenPhone, item.carrierPhone)
        helper.setText(R.id.tvCompanyName, item.carrierName)
    }

}
