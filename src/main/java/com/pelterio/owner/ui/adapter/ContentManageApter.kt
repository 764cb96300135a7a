/*
 * Binds one evaluation record to a row. evaluationType sets both a fixed description sentence and
 * the RatingBar value, descOne picks the tag background, and the record's label texts fill a
 * LabelsView.
 */
package com.pelterio.owner.ui.adapter

import android.view.View
import android.widget.RatingBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.pelterio.owner.R
import com.pelterio.owner.bean.ContentManageBean

import java.util.ArrayList

class ContentManageApter(layoutResId: Int, data: List<ContentManageBean.RecordsBean>) : BaseQuickAdapter<ContentManageBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ContentManageBean.RecordsBean) {
        helper.addOnClickListener(R.id.rlToSendImg)
        helper.addOnClickListener(R.id.ivImageClose)

        // Types 1 to 5 each map to one fixed sentence; any other value leaves the title empty.
        helper.setText(R.id.tvTitle, when (item.evaluationType) {
            1 -> "非常不满意，各方面都比较差"
            2 -> "不满意，比较差"
            3 -> "一般，还需改善"
            4 -> "比较满意，认可改善"
            5 -> "非常满意，无可挑剔"
            else -> ""
        })

        // Only an exact match on descOne selects get_content; null or any other text gets xie.
        if (item.descOne == "提") {
            helper.setBackgroundRes(R.id.tvTag, R.mipmap.get_content)

        } else {
            helper.setBackgroundRes(R.id.tvTag, R.mipmap.xie)
        }

        // Shown as order number, a slash, then createTime as received, without reformatting.
        helper.setText(R.id.tvTimeManage, item.orderNo + "/" + item.createTime)
        (helper.getView<View>(com.pelterio.freight.transport.owner.R.id.rbStart) as RatingBar).rating = item.evaluationType.toFloat()
        (helper.getView<View>(com.pelterio.freight.transport.owner.R.id.rbStart) as RatingBar).rating = item.evaluationType.toFloat()


        // Each label's labelContent is copied in order. The text provider then shows each entry's
        // toString() as one label, so an empty evaluationLabels list leaves the view with no
        // labels.
        val list = ArrayList<Any>()
        for (label in item.evaluationLabels) {
            list.add(label.labelContent)
        }

        (helper.getView<View>(com.pelterio.freight.transport.owner.R.id.lab_class) as LabelsView).setLabels(list,
                LabelsView.LabelTextProvider<Any> { _, _, data -> data.toString() })


    }
}
