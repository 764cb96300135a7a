/*
 * Binds a consignor row from MyOwnerBean. startStopState 1 means active, so the toggle button
 * offers 停用 and the message is blank. Any other value offers 启用 and shows 已停用.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.MyOwnerBean

class MyOwnerApter(layoutResId: Int, data: List<MyOwnerBean>) : BaseQuickAdapter<MyOwnerBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyOwnerBean) {
        helper.addOnClickListener(R.id.btnCheckPlan)
                .addOnClickListener(R.id.btnStop)
                .addOnClickListener(R.id.btuDelete)
        helper.setText(R.id.tvCarrierName, item.consignorName)
        helper.setText(R.id.tvCarrierPhone, item.consignorPhone)
        helper.setText(R.id.btnStop, if (item.startStopState == 1) "停用" else "启用")
        helper.setText(R.id.tvMessage, if (item.startStopState == 1) "" else "已停用")
        // setVisible(false) makes the message invisible but keeps its space, unlike setGone.
        helper.setVisible(R.id.tvMessage, item.startStopState != 1)


    }
}
