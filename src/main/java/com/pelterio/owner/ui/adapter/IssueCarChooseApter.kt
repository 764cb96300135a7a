/*
 * Fills one selectable driver row per PlanCarChooseBean, showing the name with the phone in
 * brackets and the plate number with the license type. The checkbox is registered as a child
 * click, so selection is handled outside this adapter.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.bean.PlanCarChooseBean

class IssueCarChooseApter(layoutResId: Int, data: List<PlanCarChooseBean>) : BaseQuickAdapter<PlanCarChooseBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: PlanCarChooseBean) {
        helper.addOnClickListener(R.id.cbClick)
        helper.setText(R.id.tvCarChooseUser, item.driverName+"("+item.driverPhone+")")
        helper.setText(R.id.tvCarChooseCar, item.plateNum+"/"+item.licenseType)
    }

}
