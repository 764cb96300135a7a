/*
 * Binds one carrier plan row from a PlanBean.RecordsBean. It registers five clickable texts, fills
 * the plan number, goods total, addresses, contacts and two formatted times, and then shows only
 * the sections that match the plan's state. A closed plan (status -1 or 5) takes a fixed layout.
 * Any other plan is laid out by commissionStatus.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.owner.R
import com.pelterio.owner.bean.PlanBean

import java.text.SimpleDateFormat

/**
 * 功能描述：承运商计划Adapter
 */
class CarrierPlanApter(layoutResId: Int, data: List<PlanBean.RecordsBean>) : BaseQuickAdapter<PlanBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: PlanBean.RecordsBean) {
        helper.addOnClickListener(R.id.tvCheckDetails)
        helper.addOnClickListener(R.id.tvPutPlan)
        helper.addOnClickListener(R.id.tvNoPlan)
        helper.addOnClickListener(R.id.tvGetPlan)
        helper.addOnClickListener(R.id.tvShowDetails)
        // Ids from com.pelterio.freight.transport.owner.R and from the imported
        // com.pelterio.owner.R are mixed in this method.
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPlanNum, item.planSerialNum)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPieceName, item.goodsName + "总量 " + item.planNum + item.meteringCompany)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvSendAddress, item.deliveryProvince + item.deliveryCity)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPutAddress, item.receiptProvince + item.receiptCity)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvMessage, item.close)
        helper.setText(R.id.tvCompanyPhone, item.customerPhone)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvZuZhiName, item.tissueName)
        helper.setText(R.id.tvCompanyName, item.custName)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvSendTime, getTime(item.asofTime))
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvWeiTuoTime, getTime(item.commissionTime))
        //关闭计划了
        if (item.status == -1 || item.status == 5) {
            //关闭时显示详情
            helper.setVisible(R.id.rlMessage, true)
            // The closed branch ignores commissionStatus. It shows the message and details blocks
            // and hides all four progress rows.
            helper.setGone(R.id.rlShowDetails, true)
            //设泤未领取计划显示，和待完成。为GONE
            helper.setGone(R.id.llGetPlan, false)
            // 设置待装货时间为GONE
            helper.setGone(R.id.llWaitPut, false)
            helper.setGone(R.id.llWeiTuoTime, false)
            helper.setGone(R.id.llGetTime, false)

        } else {

            // Only commissionStatus 5 shows the details and message blocks. rlMessage goes through
            // setVisible, so when hidden it becomes INVISIBLE and still takes up its space,
            // whereas setGone removes a view from the layout.
            helper.setGone(R.id.rlShowDetails, item.commissionStatus == 5)
            helper.setVisible(R.id.rlMessage, item.commissionStatus == 5)

            // commissionStatus 1 shows llWeiTuoTime and llGetPlan, 2 shows llGetTime and
            // llWaitPut, and any other value hides all four.
            helper.setGone(R.id.llWeiTuoTime, item.commissionStatus == 1)

            helper.setGone(R.id.llGetTime, item.commissionStatus == 2)
            helper.setGone(R.id.llWaitPut, item.commissionStatus == 2)
            helper.setGone(R.id.llGetPlan, item.commissionStatus == 1)

        }

        // The organisation row is hidden only when tissueName equals the empty string; null or any
        // other text keeps it visible.
        helper.setGone(R.id.llZuZhi, item.tissueName != "")

    }

    /**
     * Turns epoch milliseconds into "yyyy-MM-dd HH:mm " (the pattern ends in a space). A new
     * SimpleDateFormat is built per call, in the device's default locale and time zone.
     */
    private fun getTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy-MM-dd HH:mm "))
    }

}
