/*
 * Binds trade message records to rows. Each row has an unread marker, a detail button gated by
 * operation type and read state, and a title and time. Its body is built at bind time as generated
 * TextViews in llNewText, one for each formContent line.
 */
package com.pelterio.owner.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.MessageBean

class TradeMessageApter(layoutResId:Int,data:List<MessageBean.RecordsBean>):BaseQuickAdapter<MessageBean.RecordsBean,BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: MessageBean.RecordsBean) {
        if (item.isRead==0){
            helper.setGone(R.id.tvIsRead,true)
        }
        else{
            helper.setGone(R.id.tvIsRead,false)
        }
        // The button is shown only for optType 1, 2, 3, 6 or 7, and then only while unread; other
        // types hide it.
        if (item.optType == 1 || item.optType == 2 || item.optType == 3 || item.optType == 6 || item.optType == 7) {
            if (item.isRead == 0) {
                helper.setGone(R.id.btnGoDetail,true)
            } else {
                helper.setGone(R.id.btnGoDetail,false)
            }
        } else {
            helper.setGone(R.id.btnGoDetail,false)
        }
        helper.addOnClickListener(R.id.btnGoDetail)
        helper.setText(R.id.tvIsTitle,item.title)
        helper.setText(R.id.tvTime,item.createTime)
        val llm=helper.getView<LinearLayout>(R.id.llNewText)
        var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Holders are recycled, so earlier children are cleared first. Without this, each rebind
        // would append its lines after the previous record's.
        llm.removeAllViews()
        // Each line gets its own 12sp TextView. All of them are given the same LayoutParams
        // instance, whose margins are in pixels.
        for (line in item.formContent){
            val tv = TextView(mContext)
            params.setMargins(0, 5, 10, 5)
            tv.setTextSize(12f)
            tv.setCompoundDrawables(null, null, null, null)
            tv.compoundDrawablePadding = 5
            tv.text = line
            tv.layoutParams=params
            llm.addView(tv)
        }
    }
}
