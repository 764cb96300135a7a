/*
 * Fills one breach record row by joining its fields into display strings. It shows a placeholder
 * when there is no carrier name and maps the numeric deal status to a label.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.bean.BreankManageBean

class BreakManageApter(layoutResId: Int, data: List<BreankManageBean.RecordsBean>) :
        BaseQuickAdapter<BreankManageBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: BreankManageBean.RecordsBean) {
        helper.setText(R.id.tvPlanNum, item.waybillNum)//单号
        helper.setText(R.id.tvRedType, item.defaultStatus)//类型
        helper.setText(com.pelterio.owner.R.id.tvTime, item.createTime) //时间
        helper.setText(com.pelterio.owner.R.id.tvBreakMessage, item.note) //简述
        // Freight 120 and unit 吨 give 120元/吨.
        helper.setText(com.pelterio.owner.R.id.tvUnit, item.freight + "元/" + item.unit)//运费

        helper.setText(com.pelterio.owner.R.id.tvFindName, item.consignorName + "/" + item.consignorPhone)
        // Province and city are joined with no separator.
        helper.setText(R.id.tvSendAddress, item.getDeliveryProvince() + item.getDeliveryCity())//发货地址
        helper.setText(R.id.tvPutAddress, item.getReceiptProvince() + item.getReceiptCity())//收货地址
        helper.setText(R.id.tvPieceNum, item.goodsName + "/" + item.getTransportMileage() + "公里")//物品信息, 里程

        // Only commonCarrierName is checked. The phone is appended as it is, and a null name shows
        // 暂无.
        if (item.commonCarrierName != null) {
            helper.setText(com.pelterio.owner.R.id.tvChengYunName, item.commonCarrierName + "/" + item.getCommonCarrierPhone())//承运商
        } else {
            helper.setText(com.pelterio.owner.R.id.tvChengYunName, "暂无")
        }
        // Statuses 1, 2 and 3 map to pending, handled and voided. Any other value leaves the text
        // empty.
        helper.setText(R.id.tvBlueType, when (item.getDealStatus()) {
            1 -> "待处理"
            2 -> "已处理"
            3 -> "已作废"
            else -> ""
        })
    }

}
