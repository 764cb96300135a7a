/*
 * Binds each FindDirverBean to a row showing its start and end addresses, each built by joining
 * province, city and district with no separator. No click listeners are registered.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.FindDirverBean

class AlwaysUseApter(layoutResId: Int, data: List<FindDirverBean>) :
        BaseQuickAdapter<FindDirverBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: FindDirverBean) {
        helper.setText(R.id.tvAlwaysStart, item.startAddrProvince + item.startAddrCity + item.startAddrDistrict)
        helper.setText(R.id.tvEndAlways, item.endAddrProvince + item.endAddrCity + item.endAddrDistrict)
    }

}
