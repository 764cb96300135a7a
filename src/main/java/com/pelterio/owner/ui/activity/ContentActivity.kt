/*
 * Evaluation flow: the presenter first loads what can be evaluated for the waybill, and
 * findContet's first entry decides the party and the grade list. Choosing a grade fills the label
 * list, and choosing a label sets labelId. Sending posts order, type and labelId; sendSucess
 * closes the screen.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.ContentBean
import com.pelterio.owner.ui.presenter.ContentPresenter
import com.pelterio.owner.ui.view.ContentView
import kotlinx.android.synthetic.main.activity_content.*

/**
 * The evaluation of the other party after a pick-up or unloading (extra "order", the waybill
 * number): a grade A to D shows its labels, one of which is sent with the party's evaluationType.
 */
class ContentActivity : BaseActivity<ContentView, ContentPresenter>(), ContentView {
    // The first entry's evaluationType, sent with the evaluation; 0 when there is nothing to
    // evaluate.
    private var type = 0
    private var grades: List<ContentBean.EvaluationLabelsBeanX> = emptyList()
    // The chosen grade; positions in lvLabels index into its evaluationLabels.
    private var grade: ContentBean.EvaluationLabelsBeanX? = null
    private var labelId = ""

    override fun getLayout(): Int = R.layout.activity_content

    override fun getTitleStr(): String = "评价"

    override fun initPresenter(): ContentPresenter = ContentPresenter()

    override fun init(savedInstanceState: Bundle?) {
        val order = intent.getStringExtra("order") ?: ""
        mPresenter.evLuation(order)
        lvLevel.setOnLabelSelectChangeListener { _, _, isSelect, position ->
            if (isSelect) {
                grade = grades[position]
                // Changing grade clears the label, so a label from another grade cannot be sent.
                labelId = ""
                lvLabels.setLabels(grades[position].evaluationLabels.orEmpty().map { it.labelContent })
            }
        }
        lvLabels.setOnLabelSelectChangeListener { _, _, isSelect, position ->
            if (isSelect) labelId = grade!!.evaluationLabels[position].evaluationLabelId.toString()
        }
        btnSend.setOnClickListener {
            // An empty labelId blocks sending, which also covers the case where no grade was
            // chosen.
            if (labelId.isEmpty()) RxToast.error("请选择评价标签")
            else mPresenter.evLuation(order, type.toString(), labelId)
        }
    }

    override fun findContet(data: List<ContentBean>) {
        // Only the first entry is used; an empty list shows "nothing to evaluate" with no grades.
        val first = data.firstOrNull()
        type = first?.evaluationType ?: 0
        tvContentType.text = when (first?.evaluationType) {
            1 -> "评价卸货方"
            2 -> "评价装货方"
            3 -> "评价司机"
            else -> "暂无可评价的内容"
        }
        grades = first?.evaluationLabels.orEmpty()
        // evaluationLevel 1 to 4 maps to A to D plus 级, so 2 gives "B级"; any other value shows
        // "?级".
        lvLevel.setLabels(grades.map { "ABCD".getOrElse(it.evaluationLevel - 1) { '?' } + "级" })
    }

    override fun sendSucess(data: String) {
        RxToast.info("评价成功")
        finish()
    }

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}
}
