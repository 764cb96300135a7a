/*
 * Fills one waybill row: addresses joined from province, city and district code, goods name with
 * mileage in 公里, a formatted unload time, consignor and carrier contacts, freight scaled down by
 * 100, and the waybill number. Taps on tvTiXian in any row go to the adapter's item child click
 * listener.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.bean.WayBillBean
import java.text.SimpleDateFormat

class WithDrawMoneyApter(layoutResId: Int, data: List<WayBillBean.RecordsBean>) : BaseQuickAdapter<WayBillBean.RecordsBean, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: WayBillBean.RecordsBean) {
        helper!!.addOnClickListener(R.id.tvTiXian)
                .setText(R.id.tvSendAddress, item.deliveryProvince + item.deliveryCity + item.deliveryDistrictCode)
                .setText(R.id.tvPutAddress, item.receiptProvince + item.receiptCity + item.receiptDistrictCode)
                .setText(R.id.tvPieceNum, item.goodsName + "/" + item.transportMileage + "公里")
                .setText(com.pelterio.owner.R.id.tvFindPieceTime, "${getTime(item.unloadDate)}")
                .setText(com.pelterio.owner.R.id.tvFindName, ((if (item.consignorName != null) item.consignorName else "") + " " + item.consignorPhone))
                .setText(com.pelterio.owner.R.id.tvChengYunName, item.commonCarrierName + "/" + item.commonCarrierPhone)
        // The carrier row is visible only when commonCarrierName is non-null, so the text built
        // above for a missing carrier, which would start with "null/", never shows.
        helper!!.setGone(com.pelterio.owner.R.id.llChengYun, item.commonCarrierName != null)
        helper!!.setText(com.pelterio.owner.R.id.tvFindYunNum, "${item.freight1 / 100}")
                .setText(com.pelterio.owner.R.id.tvBillNum, item.waybillNum)
    }

    /**
     * unloadDate is read as epoch milliseconds and formatted as yyyy年MM月dd日 HH:mm in the default
     * time zone.
     */
    private fun getTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy年MM月dd日 HH:mm"))
    }
}
