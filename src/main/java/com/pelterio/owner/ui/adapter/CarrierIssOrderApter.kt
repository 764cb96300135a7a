/*
 * Fills one plan row from a PlanBean.RecordsBean. Delivery and receipt locations are written as
 * province plus city, and the piece line joins the goods name, planned amount and metering unit.
 * Only btnGetPlan is registered, so taps on it reach the adapter's child-click listener with the
 * row position.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.bean.PlanBean

/**
 * 功能描述：承运商适配器的外差
 */
class CarrierIssOrderApter(layoutResId: Int, data: List<PlanBean.RecordsBean>) : BaseQuickAdapter<PlanBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: PlanBean.RecordsBean) {
        helper.addOnClickListener(R.id.btnGetPlan)
        helper.setText(R.id.tvSendAddress, item.deliveryProvince + item.deliveryCity)
        helper.setText(R.id.tvPutAddress, item.receiptProvince + item.receiptCity)
        helper.setText(R.id.tvPlanNum, item.planSerialNum)
        helper.setText(R.id.tvDriverName, item.custName)
        // tvCreateTime is looked up in com.pelterio.owner.R; the other ids come from the imported
        // com.pelterio.freight.transport.owner.R.
        helper.setText(com.pelterio.owner.R.id.tvCreateTime, item.createTime)
        // For example, goodsName "coal", planNum 30 and meteringCompany "t" give "coal/ 30t".
        helper.setText(R.id.tvPieceName, item.goodsName + "/ " + item.planNum + item.meteringCompany)

    }
}
