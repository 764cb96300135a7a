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
 * number): a grade A to D, then one of that grade's labels; sent with the grade as evaluationType.
 */
class ContentActivity : BaseActivity<ContentView, ContentPresenter>(), ContentView {
    private var grades: List<ContentBean.EvaluationLabelsBeanX> = emptyList()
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
                labelId = ""
                lvLabels.setLabels(grades[position].evaluationLabels.orEmpty().map { it.labelContent })
            }
        }
        lvLabels.setOnLabelSelectChangeListener { _, _, isSelect, position ->
            if (isSelect) labelId = grade!!.evaluationLabels[position].evaluationLabelId.toString()
        }
        btnSend.setOnClickListener {
            val chosen = grade
            if (chosen == null) RxToast.error("请选择评价等级")
            else mPresenter.evLuation(order, chosen.evaluationLevel.toString(), labelId)
        }
    }

    override fun findContet(data: List<ContentBean>) {
        val first = data.firstOrNull()
        tvContentType.text = when (first?.evaluationType) {
            1 -> "评价卸货方"
            2 -> "评价装货方"
            3 -> "评价司机"
            else -> "暂无可评价的内容"
        }
        grades = first?.evaluationLabels.orEmpty()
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
