/*
 * Binds each waybill record to a list row. Eleven action views are registered for item-child
 * clicks, and the record's addresses, goods, unload time, shipper, carrier and freight fill the
 * texts. driverPayStatus picks the payment label. The listener, not this class, decides what each
 * tapped action does.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.owner.R
import com.pelterio.owner.bean.WayBillBean
import java.text.SimpleDateFormat

class AllPayMoneyApter(layoutResId: Int, data: List<WayBillBean.RecordsBean>) :
        BaseQuickAdapter<WayBillBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: WayBillBean.RecordsBean) {
        helper.addOnClickListener(R.id.tvPleaseBack)
        helper.addOnClickListener(R.id.tvPleaseBack2)
        helper.addOnClickListener(R.id.tvPleaseBack3)
        helper.addOnClickListener(R.id.tvQueryGet)
        helper.addOnClickListener(R.id.tvXieHuo)
        helper.addOnClickListener(R.id.tvHuiDan)
        helper.addOnClickListener(R.id.tvShowDeails)
        helper.addOnClickListener(R.id.tvFastGet)
        helper.addOnClickListener(R.id.tvGivePiece)
        helper.addOnClickListener(R.id.tvCloseWayBill1)
        helper.addOnClickListener(R.id.tvCloseWayBill2)

        helper.setText(com.pelterio.freight.transport.owner.R.id.tvSendAddress, item.deliveryProvince + item.deliveryCity + item.deliveryDistrictCode)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPutAddress, item.receiptProvince + item.receiptCity + item.receiptDistrictCode)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPieceNum, item.goodsName + "/" + item.transportMileage + "公里")
        helper.setText(R.id.tvFindPieceTime, getTime(item.unloadDate))
        // A null consignorName becomes an empty string, so the text is then a leading space
        // followed by the phone.
        helper.setText(R.id.tvFindName, "${if (item.consignorName != null) item.consignorName else ""} ${item.consignorPhone}")
        helper.setText(R.id.tvChengYunName, item.commonCarrierName + "/" + item.commonCarrierPhone)
        // setGone takes a visibility flag here. The carrier block is shown only when
        // commonCarrierName is non-null, so the carrier text set above is only seen in that case.
        helper.setGone(R.id.llChengYun, item.commonCarrierName != null)
        // freight is stored in cents
        helper.setText(R.id.tvFindYunNum, "${item.yfFreight.toDouble() / 100}")
        helper.setText(R.id.tvBillNum, item.waybillNum)
        val status = item.driverPayStatus
        // Statuses other than 1 to 3 leave the label empty.
        when (status) {
            1 -> {
                helper.setText(R.id.tvFindFinish, "待对账")
            }
            2 -> {
                helper.setText(R.id.tvFindFinish, "待收款")
            }
            3 -> {
                helper.setText(R.id.tvFindFinish, "已收款")
            }
            else -> helper.setText(R.id.tvFindFinish, "")

        }
    }

    /**
     * Formats epoch milliseconds with a new SimpleDateFormat on each call, giving year, month and
     * day, then 24-hour hour and minute in the default time zone.
     */
    private fun getTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy年MM月dd日 HH:mm"))
    }
}
