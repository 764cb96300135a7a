/*
 * Binds waybill records to rows whose layout holds one section for each stage, and shows or hides
 * those sections by waybillStatus. Every bind first registers child-click targets and fills shared
 * text such as route, goods, dates, consignor, carrier and freight. It then toggles the sections,
 * labels the contact button and sets the closing notice. Each section toggle is set both ways on
 * every bind, so a recycled holder follows the current record.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTimeTool
import com.pelterio.owner.R
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.bean.WayBillBean
import java.text.SimpleDateFormat

class WayBillApter(layoutResId: Int, data: List<WayBillBean.RecordsBean>) : BaseQuickAdapter<WayBillBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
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
        helper.addOnClickListener(R.id.tvCloseMessage)
        helper.addOnClickListener(R.id.tvCallPhone)
        helper.addOnClickListener(com.pelterio.freight.transport.owner.R.id.tvEndMap)
        helper.addOnClickListener(com.pelterio.freight.transport.owner.R.id.tvStartMap)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvSendAddress, item.deliveryProvince + item.deliveryCity + item.deliveryDistrictCode)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPutAddress, item.receiptProvince + item.receiptCity + item.receiptDistrictCode)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPieceNum, item.goodsName + "/" + item.transportMileage + "公里")
        // The pickup window is the month and day of deliveryStartDate, a long dash, then
        // deliveryEndDate.
        helper.setText(R.id.tvFindPieceTime, getTime(item.deliveryStartDate).toString() + "——" + getTime(item.deliveryEndDate).toString())
        helper.setText(R.id.tvFindName, (if (item.consignorName != null) item.consignorName.toString() else "") + "/" + item.consignorPhone)
        helper.setText(R.id.tvChengYunName, item.commonCarrierName.toString() + "/" + item.commonCarrierPhone)
        // An empty carrier name falls back to the user name and phone stored in shared
        // preferences. A null name keeps the line above, and the block below is then hidden.
        if (item.commonCarrierName==""){
            helper.setText(R.id.tvChengYunName,RxSPTool.getString(mContext,AppConstant.USERNAME)+"/"+RxSPTool.getString(mContext,AppConstant.USERPHONE))
        }
        helper.setGone(R.id.llChengYun, item.commonCarrierName != null)
        // For example, freight 350000 with unit u shows "3500.0元/u".
        helper.setText(R.id.tvFindYunNum, (item.freight.toDouble() / 100.0).toString() + "元/" + item.unit)
        helper.setText(R.id.tvBillNum, item.waybillNum)
        // These stage times use the full year-month-day hour:minute:second pattern. tvHuiDanTime
        // and tvXieHuoTime both show unloadDate.
        helper.setText(R.id.tvGetPieceTime, getTimeAll(item.pickGoodsDate))
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvHuiDanTime, getTimeAll(item.unloadDate))
        helper.setText(R.id.tvXieHuoTime, getTimeAll(item.unloadDate))
        helper.setText(R.id.tvRectTime, getTimeAll(item.signInDate))
        helper.setText(R.id.tvCloseTime, getTimeAll(item.updateTime))
        // The contact label names the pickup side for statuses 3 and 4 and the unloading side for
        // 5 and 6. These are the only statuses in which the button is shown.
        if (item.waybillStatus==4||item.waybillStatus==3){
            helper.setText(R.id.tvCallPhone,"提货方联系方式")
        }
        if (item.waybillStatus==6||item.waybillStatus==5){
            helper.setText(R.id.tvCallPhone,"卸货方联系方式")
        }
        // Each status shows one time row: 1 to 4 llSendTime, 5 and 6 llGetPiece, 7 llXieHuoTime, 8
        // llHuiDan, 9 LLRec and 0 llCloseTime.
        helper.setGone(R.id.llSendTime, item.waybillStatus == 3 || item.waybillStatus == 4 || item.waybillStatus == 2||item.waybillStatus==1)
        helper.setGone(R.id.llGetPiece, item.waybillStatus == 5 || item.waybillStatus == 6)
        helper.setGone(R.id.llHuiDan, item.waybillStatus == 8)
        helper.setGone(R.id.llXieHuoTime, item.waybillStatus == 7)
        helper.setGone(R.id.LLRec, item.waybillStatus == 9)
        helper.setGone(R.id.llCloseTime, item.waybillStatus == 0)
        helper.setGone(R.id.llGicePiece, item.waybillStatus == 1)
        helper.setGone(R.id.llMoney, item.waybillStatus == 2)
        helper.setGone(R.id.rlCloseMessage,item.waybillStatus==0)
        helper.setGone(R.id.llToGet, item.waybillStatus == 2)
        helper.setGone(R.id.llQueryGet, item.waybillStatus == 3 || item.waybillStatus == 4)
        helper.setGone(R.id.llXieHuo, item.waybillStatus == 5 || item.waybillStatus == 6)
        helper.setGone(R.id.llWaitBack, item.waybillStatus == 7)
        // setVisible hides with INVISIBLE, so tvFindFinish keeps its space in other statuses,
        // unlike the GONE toggles around it.
        helper.setVisible(R.id.tvFindFinish, item.waybillStatus == 8 || item.waybillStatus == 9)
        helper.setGone(R.id.rlShowDetails, item.waybillStatus == 8 || item.waybillStatus == 9)
        helper.setGone(R.id.tvCallPhone,item.waybillStatus == 4||item.waybillStatus == 6||item.waybillStatus == 3||item.waybillStatus == 5)
        // Only statuses 8 and 9 set a notice. For other statuses tvFindFinish is invisible, so old
        // text on it is not seen.
        when (item.waybillStatus) {
            8 -> {
                helper.setText(R.id.tvFindFinish, "货主签收确认中，请耐心等待!")
            }
            9 -> {
                helper.setText(R.id.tvFindFinish, "请后续在我的钱包中关注资金动态信息!")
            }
        }
    }

    /**
     * Shows month and day only, for the compact pickup window, using the default locale and time
     * zone.
     */
    private fun getTime(date: Long): String {
        var sd = SimpleDateFormat("MM月dd日")
        return RxTimeTool.milliseconds2String(date, sd)
    }

    private fun getTimeAll(date: Long): String {
        val sd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return RxTimeTool.milliseconds2String(date, sd)
    }
}
