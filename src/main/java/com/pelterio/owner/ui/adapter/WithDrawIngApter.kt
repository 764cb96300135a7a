/*
 * Binds one withdrawal record per row: the result, the account name and number joined by a colon,
 * the raw creation time, three amounts scaled down by 100, and a second time derived from the
 * creation time.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.bean.WithDrawIngBean
import java.util.Date

class WithDrawIngApter(layoutResId: Int, data: List<WithDrawIngBean>) : BaseQuickAdapter<WithDrawIngBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: WithDrawIngBean) {
        val format = "yyyy-MM-dd HH:mm:ss"
        // That second time is createTime parsed with the same pattern, moved forward by 2 * 60 *
        // 60 = 7200 in the units of the returned timestamp, wrapped in a Date and formatted back
        // for tvGetMoneyTime.
        val time = RxTimeTool.string2Timestamp(format, item.createTime).toLong() + (2 * 60 * 60)
        val date = Date(time)
        helper!!.setText(R.id.tvRedType, item?.result)
                .setText(com.pelterio.owner.R.id.tvBankName, "${item?.bkaccAccnm}:${item?.bkaccAccno}")
                .setText(com.pelterio.owner.R.id.tvTime, item.createTime)
                .setText(R.id.tvMoney, "${item.amtTamt / 100}")
                .setText(com.pelterio.owner.R.id.tvShouxu, "${item.amtFeeamt / 100}")
                .setText(com.pelterio.owner.R.id.tvGetMoneyTime, "${RxTimeTool.getDate(date.time.toString(), "yyyy-MM-dd HH:mm:ss")}")
                .setText(com.pelterio.owner.R.id.tvShowGetMoney, "${item.amtAclamt / 100}")
    }
}
