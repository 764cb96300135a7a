/*
 * Fills one selectable driver row per IssCarCookChooseBean, using the same view ids and text
 * format as IssueCarChooseApter, name(phone) and plate/license type. The checkbox tap is passed to
 * the host as a child click.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.bean.IssCarCookChooseBean

class IssueCarCookChooseApter(layoutResId: Int, data: List<IssCarCookChooseBean>) : BaseQuickAdapter<IssCarCookChooseBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: IssCarCookChooseBean) {
        helper.addOnClickListener(R.id.cbClick)
        helper.setText(R.id.tvCarChooseUser, item.driverName+"("+item.driverPhone+")")
        helper.setText(R.id.tvCarChooseCar, item.plateNum+"/"+item.licenseType)
    }

}
