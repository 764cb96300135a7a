/*
 * Binds each FindPieceBean to one list row: vehicle type, a settlement label taken from
 * settingType, pickup and delivery addresses, goods with mileage, and a date range. Taps on the
 * plan button and the route link are registered as child clicks. They therefore reach the
 * adapter's item-child click listener, not the row click.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.bean.FindPieceBean
import java.text.SimpleDateFormat

class FindPieceApter(layoutResId: Int, data: List<FindPieceBean>) : BaseQuickAdapter<FindPieceBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: FindPieceBean) {
        helper.addOnClickListener(R.id.btnGetPlan).addOnClickListener(R.id.tvLookWay)
        helper.setText(R.id.tvFindPieceCarType, item.carType)
        // Only "1" and "2" map to a label; any other value leaves the tag text empty.
        val type = when (item.settingType) {
            "1" -> {
                "到货现结"
            }
            "2" -> {
                "周期结算"
            }
            else -> {
                ""
            }
        }
        helper.setText(R.id.tvRedType, type)
        helper.setText(R.id.tvSendAddress, item.deliveryProvince + item.deliveryCity + item.deliveryDistrictCode)
        helper.setText(R.id.tvPutAddress, item.receiptProvince + item.receiptCity + item.receiptDistrictCode)
        helper.setText(R.id.tvPieceNum, "${item.goodsName}/${item.transportMileage}公里")
        helper.setText(R.id.tvFindPieceTime, "${getTime(item.deliveryTime)}-${getTime(item.asofTime)}")
    }

    /**
     * Formats epoch milliseconds as month and day, so the row reads like 03月05日-03月09日 for the
     * delivery and as-of times.
     */
    private fun getTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("MM月dd日"))
    }
}
