/*
 * Binds system notice records to rows. Each row shows an unread marker, a detail button for
 * certain operation types, and the title, content and createTime text as given.
 */
package com.pelterio.owner.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.MessageBean

class SystemNoticeApter(layoutResId:Int,data:List<MessageBean.RecordsBean>):BaseQuickAdapter<MessageBean.RecordsBean,BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: MessageBean.RecordsBean) {
        // An isRead of 0 means unread and shows the marker; any other value hides it.
        if (item.isRead==0){
            helper.setGone(R.id.tvIsRead,true)
        }
        else{
            helper.setGone(R.id.tvIsRead,false)
        }
        // The detail button appears for optType 1, 2, 3, 6 or 7, whatever the read state.
        helper.setGone(R.id.btnGoDetail,item.optType==1||item.optType==2||item.optType==3||item.optType==6||item.optType==7)
        helper.addOnClickListener(R.id.btnGoDetail)
        helper.setText(R.id.tvTitle,item.title)
        helper.setText(R.id.tvTitle,item.title)
        helper.setText(com.vondear.rxui.R.id.tvContent,item.content)
        helper.setText(R.id.tvSystemTime,item.createTime)
    }
}
