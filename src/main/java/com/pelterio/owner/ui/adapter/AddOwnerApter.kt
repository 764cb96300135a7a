/*
 * Binds each AddOwnerBean to a row with two label groups, one for its goods and one for its route
 * addresses, plus a name/phone line. btnBeSave is registered for item-child clicks.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.bean.AddOwnerBean

class AddOwnerApter(layoutResId: Int, data: List<AddOwnerBean>) :
        BaseQuickAdapter<AddOwnerBean, BaseViewHolder>(layoutResId, data) {


    /**
     * Both lists are shared by every row. Each bind clears and refills them before handing them to
     * the views, so one row's labels never carry into the next bind.
     */
    var pieceLab = ArrayList<String>()
    var wayLab = ArrayList<String>()
    override fun convert(helper: BaseViewHolder, item: AddOwnerBean) {
        helper.addOnClickListener(R.id.btnBeSave)
        val piece_lab = helper.getView<LabelsView>(R.id.piece_lab)
        val waylabels = helper.getView<LabelsView>(R.id.waylabels)
        pieceLab.clear()
        pieceLab.addAll(item.goodsList)
        piece_lab.setLabels(pieceLab)
        wayLab.clear()
        for (bean in item.routeList) {
            wayLab.add(bean.sendPutAddrString)
        }
        waylabels.setLabels(wayLab)
        helper.setText(R.id.tvCarCookName, item.consignorName + "/" + item.consignorPhone)


    }


}
