/*
 * Loads each image string of the list into ivImage through Glide. It registers the row container
 * and the close icon as child-click targets, so taps on them reach the adapter's item-child-click
 * listener.
 */
package com.pelterio.owner.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R

class SendImgApter(layoutResId:Int,data:List<String>):BaseQuickAdapter<String, BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.addOnClickListener(R.id.rlToSendImg)
        helper.addOnClickListener(R.id.ivImageClose)
        Glide.with(mContext).load(item).into(helper.getView<ImageView>(R.id.ivImage))
    }
}
