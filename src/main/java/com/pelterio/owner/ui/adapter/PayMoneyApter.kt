/*
 * Binds one waybill record to each row of a payment list. It registers child-click targets on the
 * row's action views and fills in route, goods, unload time, consignor, carrier and freight. It
 * then labels the record by its waybillStatus. Taps on the registered views reach the
 * item-child-click listener that the owning screen sets on the adapter.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.owner.R
import com.pelterio.owner.bean.WayBillBean
import java.text.SimpleDateFormat

class PayMoneyApter(layoutResId: Int, data: List<WayBillBean.RecordsBean>) : BaseQuickAdapter<WayBillBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: WayBillBean.RecordsBean) {
        // Registration runs on every bind so that taps on each of these views are reported with
        // the current position.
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
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvSendAddress,item.deliveryProvince+item.deliveryCity+item.deliveryDistrictCode)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPutAddress,item.receiptProvince+item.receiptCity+item.receiptDistrictCode)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvPieceNum,item.goodsName+"/"+item.transportMileage+"公里")
        helper.setText(R.id.tvFindPieceTime,getTime(item.unloadDate).toString())
        // A null consignorName becomes an empty string, so the row then reads as a space followed
        // by the phone.
        helper.setText(R.id.tvFindName,(if(item.consignorName!=null) item.consignorName.toString() else "")+" "+item.consignorPhone)
        helper.setText(R.id.tvChengYunName,item.commonCarrierName.toString()+"/"+item.commonCarrierPhone)
        // The carrier block is shown only when commonCarrierName is non-null, because setGone's
        // flag means visible.
        helper.setGone(R.id.llChengYun,item.commonCarrierName!=null)
        // freight is stored in hundredths, so 35000 shows as 350.0.
        helper.setText(R.id.tvFindYunNum,(item.freight.toDouble()/100.0).toString())
        helper.setText(R.id.tvBillNum,item.waybillNum)
        // Only statuses 1 to 4 get a label. Any other status leaves the text as last set on the
        // holder.
        when(item.waybillStatus){
            1->{helper.setText(R.id.tvFindFinish,"待签收")}
            2->{helper.setText(R.id.tvFindFinish,"待审核")}
            3->{helper.setText(R.id.tvFindFinish,"待结算")}
            4->{helper.setText(R.id.tvFindFinish,"待支付")}
        }
    }
    private fun getTime(date:Long):String{
        var sd= SimpleDateFormat("yyyy年MM月dd日 HH:mm")
        return RxTimeTool.milliseconds2String(date,sd)
    }
}
