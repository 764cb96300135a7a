/*
 * Renders one carrier row per MyCarrierBean, with dataStatus deciding which actions are usable and
 * visible. It then fills in the legal representative, phone, payer and company name. Four buttons
 * are registered as child clicks for the host's item-child listener.
 */
package com.pelterio.owner.ui.adapter

import android.graphics.Color
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.MyCarrierBean

class MyCarrierApter(layoutResId: Int, data: List<MyCarrierBean>) : BaseQuickAdapter<MyCarrierBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyCarrierBean) {
        helper.addOnClickListener(R.id.btuDelete).addOnClickListener(R.id.btnUpdate).addOnClickListener(R.id.btnStop)
                .addOnClickListener(R.id.btnHuiFu)
        // Status 1 enables delete, edit and stop with btn_my_carrier backgrounds and blue text.
        // Every other value, such as 2 or 3, disables them with cancle_click backgrounds and grey
        // text and leaves btnHuiFu enabled.
        when {
            item.dataStatus == 1 -> {
                helper.setGone(R.id.tvTag, false)
                helper.getView<Button>(R.id.btuDelete).isEnabled = true
                helper.getView<Button>(R.id.btnUpdate).isEnabled = true
                helper.getView<Button>(R.id.btnStop).isEnabled = true
                helper.setBackgroundRes(R.id.btuDelete, R.drawable.btn_my_carrier)
                helper.setBackgroundRes(R.id.btnStop, R.drawable.btn_my_carrier)
                helper.setBackgroundRes(R.id.btnUpdate, R.drawable.btn_my_carrier)
                helper.setTextColor(R.id.btuDelete, Color.parseColor("#0071FE"))
                helper.setTextColor(R.id.btnStop, Color.parseColor("#0071FE"))
                helper.setTextColor(R.id.btnUpdate, Color.parseColor("#0071FE"))
            }
            else -> {
                helper.setGone(R.id.tvTag, true)
                helper.getView<Button>(R.id.btuDelete).isEnabled = false
                helper.getView<Button>(R.id.btnUpdate).isEnabled = false
                helper.getView<Button>(R.id.btnStop).isEnabled = false
                helper.setBackgroundRes(R.id.btuDelete, R.drawable.cancle_click)
                helper.setBackgroundRes(R.id.btnStop, R.drawable.cancle_click)
                helper.setBackgroundRes(R.id.btnUpdate, R.drawable.cancle_click)
                helper.setTextColor(R.id.btuDelete, Color.parseColor("#969696"))
                helper.setTextColor(R.id.btnStop, Color.parseColor("#969696"))
                helper.setTextColor(R.id.btnUpdate, Color.parseColor("#969696"))
            }
        }


        // setGone(id, true) shows a view and false hides it entirely, so btnHuiFu and btnStop
        // swap: status 3 shows only btnHuiFu, and every other status shows only btnStop.
        helper.setGone(R.id.btnHuiFu, item.dataStatus == 3)
        helper.setGone(R.id.btnStop, item.dataStatus != 3)
        helper.setGone(R.id.tvTag, item.dataStatus != 1)
        // The text only matters when the tag is shown: status 2 reads 审核中, and any other non-1
        // status, such as 3, reads 已暂停.
        helper.setText(R.id.tvTag, if (item.dataStatus == 2) "审核中" else "已暂停")
        helper.setText(R.id.tvFaRenName, item.carriersLegalName)
        helper.setText(R.id.tvFaRenPhone, item.carrierPhone)
        // Only the string "1" gives 司机; any other payObject value shows 承运商.
        helper.setText(R.id.tvPayPerson, if (item.payObject == "1") "司机" else "承运商")
        helper.setText(R.id.tvCompanyName, item.carrierName)

    }
}
