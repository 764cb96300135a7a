/*
 * A picker for one search condition. The presenter loads the options for the type extra, and
 * findSuccess lists them. A tap posts the choice as a sticky RxBus event, which a screen that
 * subscribes later still receives, then closes the picker.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.ChoosePieceBean
import com.pelterio.owner.ui.adapter.BillChooseApter
import com.pelterio.owner.ui.presenter.ChoosePiecePresenter
import com.pelterio.owner.ui.view.ChoosePieceView
import kotlinx.android.synthetic.main.activity_choose_piece.*

/**
 * Lists the search conditions of the "type" extra (1 car types, 2 goods names); a tap answers with a
 * sticky ChoosePieceBean(type, choice) and closes.
 */
class ChoosePieceActivity : BaseActivity<ChoosePieceView, ChoosePiecePresenter>(), ChoosePieceView {
    // This getter re-reads the extra on every access; a missing extra counts as 1, car types.
    private val type get() = intent.getIntExtra("type", 1)

    override fun getLayout(): Int = R.layout.activity_choose_piece

    // Any type other than 1 gets the goods-name title.
    override fun getTitleStr(): String = if (type == 1) "选择车型" else "选择货物名称"

    override fun initPresenter(): ChoosePiecePresenter = ChoosePiecePresenter()

    override fun init(savedInstanceState: Bundle?) {
        rclView.layoutManager = LinearLayoutManager(this)
        mPresenter.sourcingCenterSearchCondition(type)
    }

    override fun findSuccess(data: MutableList<String>) {
        // A new adapter is built over each list delivered, and taps index into that same list.
        val adapter = BillChooseApter(R.layout.item_bill_choose, data)
        adapter.setOnItemClickListener { _, _, position ->
            RxBus.getDefault().postSticky(ChoosePieceBean(type, data[position]))
            finish()
        }
        rclView.adapter = adapter
    }

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}
}
