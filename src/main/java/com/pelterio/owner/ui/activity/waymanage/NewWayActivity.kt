/*
 * Picks a start region and an end region, each as province, city and district, and saves them as a
 * route. The region tree arrives through getSucess and feeds the picker. For an existing route,
 * finSucess fills way with the values from the server. btnSave requires both provinces, then calls
 * saveDirverWay with the six values for a new route, or with wayId first for an existing one.
 */
package com.pelterio.owner.ui.activity.waymanage

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.FindDriverWayByIdBean
import com.pelterio.owner.bean.JsonBean
import com.pelterio.owner.ui.presenter.NewWayPresenter
import com.pelterio.owner.ui.view.NewWayView
import kotlinx.android.synthetic.main.activity_new_way.*

/** Adds a frequent route, or edits the one whose id comes as "wayId". */
class NewWayActivity : BaseActivity<NewWayView, NewWayPresenter>(), NewWayView {
    // Empty means a new route; a "wayId" extra, when present, turns this into an edit.
    private var wayId = ""
    // Empty until getSucess runs, so a picker opened before then is built from empty lists.
    private var regions: List<JsonBean> = ArrayList()
    /** Province, city and district of the start, then of the end. */
    private val way = Array(6) { "" }

    override fun getLayout(): Int = R.layout.activity_new_way

    override fun getTitleStr(): String = if (intent.hasExtra("wayId")) "编辑线路" else "新增线路"

    override fun initPresenter(): NewWayPresenter = NewWayPresenter()

    override fun init(savedInstanceState: Bundle?) {
        wayId = intent.getStringExtra("wayId") ?: ""
        mPresenter.getDataAddress()
        // The region list is requested for both adding and editing; the route itself only when
        // editing.
        if (wayId.isNotEmpty()) mPresenter.findDriverWayById(wayId)
        tvStartAddress.setOnClickListener { showPicker(0, tvStartAddress) }
        tvEndAddress.setOnClickListener { showPicker(3, tvEndAddress) }
        btnSave.setOnClickListener {
            // Only the provinces at 0 and 3 are checked, so city and district may stay empty.
            if (way[0].isEmpty() || way[3].isEmpty()) {
                RxToast.error("请选择起始地和目的地")
            } else if (wayId.isEmpty()) {
                mPresenter.saveDirverWay(way[0], way[1], way[2], way[3], way[4], way[5])
            } else {
                mPresenter.saveDirverWay(wayId, way[0], way[1], way[2], way[3], way[4], way[5])
            }
        }
    }

    /** A three-level region picker; the choice goes to way[at..at+2] and the text view. */
    private fun showPicker(at: Int, text: TextView) {
        val picker = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // A province index outside the list drops the choice. A missing city or district
                // is stored as an empty string; for example, a province with no cities leaves
                // way[at+1] and way[at+2] empty.
                val province = regions.getOrNull(options1) ?: return
                val city = province.cityList.getOrNull(options2)
                way[at] = province.name
                way[at + 1] = city?.name ?: ""
                way[at + 2] = city?.area?.getOrNull(options3) ?: ""
                text.text = way[at] + way[at + 1] + way[at + 2]
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build<Any>()
        // All three lists are built from the same regions, so their indexes line up: the second
        // and third lists hold each province's city names and district lists, in order.
        picker.setPicker(regions, regions.map { p -> p.cityList.map { it.name } }, regions.map { p -> p.cityList.map { it.area } })
        picker.show()
    }

    override fun getSucess(data: List<JsonBean>) {
        regions = data
    }

    override fun finSucess(data: FindDriverWayByIdBean) {
        // The index order here matches way: 0 to 2 hold the start, 3 to 5 the end.
        listOf(data.startAddrProvince, data.startAddrCity, data.startAddrDistrict,
                data.endAddrProvince, data.endAddrCity, data.endAddrDistrict).forEachIndexed { i, s -> way[i] = s }
        tvStartAddress.text = way[0] + way[1] + way[2]
        tvEndAddress.text = way[3] + way[4] + way[5]
    }

    override fun saveSucess(data: String) {
        RxToast.info(data)
        finish()
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }
}
