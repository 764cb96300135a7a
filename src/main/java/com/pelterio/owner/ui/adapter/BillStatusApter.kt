/*
 * Fills one message row with its title, time and unread marker. It then rebuilds a column of small
 * text lines inside llNewText, one line per form content entry.
 */
package com.pelterio.owner.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.MessageBean

class BillStatusApter(layoutResId: Int, data: List<MessageBean.RecordsBean>) : BaseQuickAdapter<MessageBean.RecordsBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: MessageBean.RecordsBean) {
        helper.setText(R.id.tvIsTitle, item.getTitle()) //消息标题
        // The marker is visible only when isRead equals 0. Any other value hides it as GONE.
        helper.setGone(R.id.tvIsRead, item.isRead == 0) //未读标记
        helper.setText(R.id.tvTime, item.createTime) //时间
        val llNews = helper.getView<LinearLayout>(R.id.llNewText)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Rows are recycled, so lines left from the previous record are cleared first. An empty
        // form content list leaves the column empty.
        llNews.removeAllViews()
        // 每条表单内容一行文字
        for (s in item.getFormContent()) {
            val textView = TextView(mContext)
            params.setMargins(0, 5, 10, 5)
            textView.textSize =12f
            textView.setCompoundDrawables(null, null, null, null);
            textView!!.compoundDrawablePadding =5
            textView.text = s
            textView.layoutParams = params
            llNews.addView(textView)
        }
    }

}
