/*
 * Fills one collection-account row from a CollectionBean into four text views. Taps on btnDet and
 * btnUpdate are forwarded to the adapter's child-click listener with the row position.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.CollectionBean

class CollectionApter(layoutResId: Int, data: List<CollectionBean>) : BaseQuickAdapter<CollectionBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CollectionBean) {
        helper.addOnClickListener(R.id.btnDet)
        helper.addOnClickListener(R.id.btnUpdate)
        // These two ids come from com.pelterio.freight.transport.owner.R; the other two come from
        // the imported com.pelterio.owner.R.
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvFaRenName,item.cltNm)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvFaRenPhone,item.cltCdno)
        helper.setText(R.id.tvPayPerson,item.bkaccAccno)
        helper.setText(R.id.tvCompanyName,item.bankType)
    }
}
