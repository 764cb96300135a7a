/*
 * Shows one on-site image per row, which Glide loads from the item's img into ivImageOne. Clicks
 * on the row's close button go to the adapter's item child click listener.
 */
package com.pelterio.owner.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.ImgBean

/*
现场图片适配器
* */
class XianChangImgApter(layoutResId: Int, data: List<ImgBean>) : BaseQuickAdapter<ImgBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ImgBean) {
        helper!!.addOnClickListener(R.id.ivImageCloseOne)

        Glide.with(mContext)
                .load(item.img)
                .into(helper.getView<ImageView>(R.id.ivImageOne))
    }

}
