/*
 * Binds one carrier waybill row from a WayBillBean.RecordsBean. It registers eight clickable views
 * for the adapter's child-click listener and fills the addresses, goods total, driver, freight and
 * plate. It formats five timestamps with two date patterns. It then decides which status rows and
 * action blocks appear from waybillStatus, with status also deciding the cancel and fast-put
 * blocks.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.owner.R
import com.pelterio.owner.bean.WayBillBean

import java.text.SimpleDateFormat

/**
 * 功能描述：承运商运单
 */
class CarrierWayBillApter(layoutResId: Int, data: List<WayBillBean.RecordsBean>) : BaseQuickAdapter<WayBillBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: WayBillBean.RecordsBean) {
        helper.addOnClickListener(R.id.tvCloseMessage)
        helper.addOnClickListener(R.id.tvCloseWayBill1)
        helper.addOnClickListener(R.id.tvShowDeails)
        helper.addOnClickListener(R.id.tvWayShow)
        helper.addOnClickListener(R.id.tvNowAdd)
        helper.addOnClickListener(R.id.tvPleaseBack)
        helper.addOnClickListener(R.id.tvFustGet)
        helper.addOnClickListener(R.id.tvPleaseBack1)
        // Each address joins province, city and district code in that order, with no separator.
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvSendAddress, item.deliveryProvince + item.deliveryCity + item.deliveryDistrictCode)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPutAddress, item.receiptProvince + item.receiptCity + item.receiptDistrictCode)
        helper.setText(R.id.tvBillNum, item.waybillNum)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPlanNum, item.planSerialNum)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPieceName, item.goodsName + "  总量 " + item.sendOrdersNum + item.unit)
        helper.setText(R.id.tvDriverMessage, item.driverName + "/ " + item.driverPhone)
        // freight is divided by 100 before display. For example, 12345 gives "123.45元/" plus the
        // unit, and 1000 gives "10.0元/". Zero or a negative value shows 暂无 instead.
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvYunFei, if (item.freight > 0) item.freight.div(100.00).toString() + "元/" + item.unit else "暂无")
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPlateNum, item.plateNum)

        // waybillStatus 9 shows 已完成, 0 shows 已关闭, and every other value leaves the message text
        // empty.
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvMessage, if (item.waybillStatus == 9) "已完成" else {
            if (item.waybillStatus == 0) {
                "已关闭"
            } else {
                ""
            }
        })
        // The delivery window shows start and end in the month-day pattern, joined by "--".
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvSendTime, getTime(item.deliveryStartDate) + "--" + getTime(item.deliveryEndDate))
        helper.setText(R.id.tvTiHuoTime, getTime1(item.pickGoodsDate))
        helper.setText(R.id.tvCloseTime, getTime1(item.updateTime))

        helper.setText(R.id.tvDownTime, getTime1(item.unloadDate))

        helper.setText(R.id.tvQianShouTime, getTime1(item.signInDate))
        // Visibility by waybillStatus: 1–4 show llGetTime, 5–7 show the pickup-time and on-way
        // rows, 8 shows the finish and awaiting-sign rows, 9 shows the sign time and details, and
        // 0 shows the close rows.
        helper.setGone(R.id.llGetTime, item.waybillStatus == 1 || item.waybillStatus == 2 || item.waybillStatus == 3 || item.waybillStatus == 4)
        helper.setGone(R.id.llTiHuoTime, item.waybillStatus == 5 || item.waybillStatus == 6 || item.waybillStatus == 7)
        helper.setGone(R.id.llOnWay, item.waybillStatus == 5 || item.waybillStatus == 6 || item.waybillStatus == 7)
        helper.setGone(R.id.llIsFinish, item.waybillStatus == 8)
        helper.setGone(R.id.llQianShouTime, item.waybillStatus == 9)
        helper.setGone(R.id.rlShowDetails, item.waybillStatus == 9)
        // rlMessage is hidden with INVISIBLE rather than GONE, so it keeps its space for statuses
        // other than 9 and 0.
        helper.setVisible(R.id.rlMessage, item.waybillStatus == 9 || item.waybillStatus == 0)
        helper.setGone(R.id.rlCloseMessage, item.waybillStatus == 0)
        helper.setGone(R.id.llCloseTime, item.waybillStatus == 0)
        helper.setGone(R.id.rlWaitQianshou, item.waybillStatus == 8)
        // The cancel block shows for waybillStatus 2 or whenever status is 1. The fast-put block
        // needs both waybillStatus 1 and status 2.
        helper.setGone(R.id.rlCancelBill, item.waybillStatus == 2 || item.status == 1)
        helper.setGone(R.id.rlPlease, item.waybillStatus == 3 || item.waybillStatus == 4)
        helper.setGone(R.id.rlFastPut, item.waybillStatus == 1 && item.status == 2)


    }

    /**
     * Short date for the delivery window, e.g. "03月07日", in the default time zone.
     */
    private fun getTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("MM月dd日"))
    }

    /**
     * Full date and time to the second, used for the pickup, update, unload and sign-in times.
     */
    private fun getTime1(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
    }

}
