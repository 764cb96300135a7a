/*
 * Shows each ImgBean's picture, loaded by Glide from item.img with the adapter's context, and
 * registers the close icon as a child click so the host can remove that picture.
 */
package com.pelterio.owner.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.ImgBean

class ImgApter(layoutResId: Int, data: List<ImgBean>) : BaseQuickAdapter<ImgBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ImgBean) {
        helper.addOnClickListener(R.id.ivImageCloseOne)
        Glide.with(mContext).load(item.img).into(helper.getView<ImageView>(R.id.ivImageOne))
    }
}
