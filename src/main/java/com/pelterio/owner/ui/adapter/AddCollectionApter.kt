/*
 * Binds each CollectionBean to one list row, filling four text views from cltNm, cltCdno,
 * bkaccAccno and bankType. btnQuery is registered so its taps are delivered to the adapter's
 * item-child click listener together with the row position.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.CollectionBean

class AddCollectionApter(layoutResId: Int, data: List<CollectionBean>) :
        BaseQuickAdapter<CollectionBean, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: CollectionBean) {
        helper.addOnClickListener(R.id.btnQuery)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvFaRenName, item.cltNm)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvFaRenPhone, item.cltCdno)
        helper.setText(R.id.tvPayPerson, item.bkaccAccno)
        helper.setText(R.id.tvCompanyName, item.bankType)

    }

}
