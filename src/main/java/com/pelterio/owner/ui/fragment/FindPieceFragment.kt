package com.pelterio.owner.ui.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.rxbus.RxBus
import com.donkingliang.labels.LabelsView
import com.vondear.rxtool.RxActivityTool
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.base.BaseFragment
import com.pelterio.owner.bean.ChoosePieceBean
import com.pelterio.owner.bean.FindPieceBean
import com.pelterio.owner.bean.JsonBean
import com.pelterio.owner.bean.OpenScanBean
import com.pelterio.owner.ui.activity.ChoosePieceActivity
import com.pelterio.owner.ui.activity.MapShowActivity
import com.pelterio.owner.ui.activity.ScanPlanActivity
import com.pelterio.owner.ui.adapter.FindPieceApter
import com.pelterio.owner.ui.presenter.FindPiecePresenter
import com.pelterio.owner.ui.view.FindPieceView

import java.text.SimpleDateFormat
import java.util.Date

class FindPieceFragment : BaseFragment<FindPieceView, FindPiecePresenter>(), FindPieceView, View.OnClickListener {
    /**
     * Region data from getDataAddress lands here and is appended to jsonBean, which initJsonData
     * then installs as the first picker level and expands into the city and area levels.
     */
    override fun getSucess(t: List<JsonBean>) {
        jsonBean.addAll(t)
        initJsonData(jsonBean)
    }

    /**
     * Each result closes the filter panel and its dim overlay and replaces the whole of mData with
     * t, because the adapter was built over this same list object.
     */
    override fun findSucess(t: List<FindPieceBean>) {
        requireView().findViewById<LinearLayout>(R.id.llBg).visibility = View.GONE
        requireView().findViewById<View>(R.id.view_bg).visibility = View.GONE
        mData.clear()
        mData.addAll(t)
        notifyApter()
    }

    /**
     * Millisecond timestamps as strings, set when a date is picked and cleared on reset; the query
     * itself reads the formatted date text from the TextViews.
     */
    var startTime = ""
    var endTime = ""
    /**
     * Category sent to findHomePlan, where label positions 0, 1 and 2 become 1, 2 and 3; reset
     * leaves it unchanged.
     */
    var type = 1
    /**
     * Sent as the "type" extra to ChoosePieceActivity; it matches the else branch of the sticky
     * handler in init, which fills tvPieceName.
     */
    val pieceName = 2
    /**
     * Sent the same way, and it matches the branch for type 1 in the sticky handler, which fills
     * tvCarType.
     */
    val carType = 1
    override fun initPresenter(): FindPiecePresenter {
        return FindPiecePresenter()
    }


    override fun getLayout(): Int {
        return R.layout.fragment_piece
    }


    override fun init(savedInstanceState: Bundle?) {
        // Starts the region load before anything else, so the address pickers have options by the
        // time the user taps them; the answer arrives through getSucess.
        mPresenter.getDataAddress()
        mRootView!!.findViewById<ImageView>(R.id.right_iv).setOnClickListener {
            // The scan button only posts an OpenScanBean event on RxBus and opens no screen
            // itself.
            RxBus.getDefault().post(OpenScanBean())

        }
        // A sticky subscription still receives an event that was posted before it subscribed, so a
        // choice made in ChoosePieceActivity reaches this fragment even if the event was sent
        // while it was not listening.
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<ChoosePieceBean>() {
            override fun onEvent(t: ChoosePieceBean) {
                when (t.type) {
                    1 -> requireView().findViewById<TextView>(R.id.tvCarType).setText(t.content)
                    else ->
                        requireView().findViewById<TextView>(R.id.tvPieceName).setText(t.content)
                }
            }
        })
        mRootView!!.findViewById<TextView>(R.id.tvStartAddress).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tvEndAddress).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tvStartTime).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tvEndTime).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tvCarType).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tvPieceName).setOnClickListener(this)
        mRootView!!.findViewById<ImageView>(R.id.ivSelector).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tv_reset).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
        mRootView!!.findViewById<View>(R.id.view_bg).setOnClickListener(this)
        // Label positions follow this order, and the selection listener below maps position 0, 1
        // and 2 to type 1, 2 and 3.
        var list = ArrayList<String>()
        list.add("全部")
        list.add("常跑路线")
        list.add("当前车辆")
        mRootView!!.findViewById<LabelsView>(R.id.labels).setLabels(list)
        mRootView!!.findViewById<LabelsView>(R.id.labels).setOnLabelSelectChangeListener(object : LabelsView.OnLabelSelectChangeListener {
            override fun onLabelSelectChange(label: TextView?, data: Any?, isSelect: Boolean, position: Int) {
                // Deselect events are ignored; each selection stores the new category in type
                // before querying, so later refresh, load-more and confirm calls keep using it.
                if (isSelect) {
                    when (position) {
                        0 -> {
                            type = 1
                            mPresenter.findHomePlan(startC, mRootView!!.findViewById<TextView>(R.id.tvCarType).text.toString(), startQ, startS, endQ, mRootView!!.findViewById<TextView>(R.id.tvStartTime).text.toString(), mRootView!!.findViewById<TextView>(R.id.tvEndTime).text.toString(), type, endC, mRootView!!.findViewById<TextView>(R.id.tvPieceName).text.toString(), endS)
                        }
                        1 -> {
                            type = 2
                            mPresenter.findHomePlan(startC, mRootView!!.findViewById<TextView>(R.id.tvCarType).text.toString(), startQ, startS, endQ, mRootView!!.findViewById<TextView>(R.id.tvStartTime).text.toString(), mRootView!!.findViewById<TextView>(R.id.tvEndTime).text.toString(), type, endC, mRootView!!.findViewById<TextView>(R.id.tvPieceName).text.toString(), endS)

                        }
                        2 -> {
                            type = 3
                            mPresenter.findHomePlan(startC, mRootView!!.findViewById<TextView>(R.id.tvCarType).text.toString(), startQ, startS, endQ, mRootView!!.findViewById<TextView>(R.id.tvStartTime).text.toString(), mRootView!!.findViewById<TextView>(R.id.tvEndTime).text.toString(), type, endC, mRootView!!.findViewById<TextView>(R.id.tvPieceName).text.toString(), endS)

                        }
                    }
                }
            }

        })
        // First query on entry, when every address field is empty and type is 1.
        mPresenter.findHomePlan(startC, mRootView!!.findViewById<TextView>(R.id.tvCarType).text.toString(), startQ, startS, endQ, mRootView!!.findViewById<TextView>(R.id.tvStartTime).text.toString(), mRootView!!.findViewById<TextView>(R.id.tvEndTime).text.toString(), type, endC, mRootView!!.findViewById<TextView>(R.id.tvPieceName).text.toString(), endS)

    }

    /**
     * Pull-to-refresh repeats the current query exactly as it stands; no page or offset is passed.
     */
    override fun refreData() {
        super.refreData()
        mPresenter.findHomePlan(startC, mRootView!!.findViewById<TextView>(R.id.tvCarType).text.toString(), startQ, startS, endQ, mRootView!!.findViewById<TextView>(R.id.tvStartTime).text.toString(), mRootView!!.findViewById<TextView>(R.id.tvEndTime).text.toString(), type, endC, mRootView!!.findViewById<TextView>(R.id.tvPieceName).text.toString(), endS)

    }

    /**
     * Load-more sends the same arguments as refresh, and findSucess replaces mData with whatever
     * comes back.
     */
    override fun loadMore() {
        super.loadMore()
        mPresenter.findHomePlan(startC, mRootView!!.findViewById<TextView>(R.id.tvCarType).text.toString(), startQ, startS, endQ, mRootView!!.findViewById<TextView>(R.id.tvStartTime).text.toString(), mRootView!!.findViewById<TextView>(R.id.tvEndTime).text.toString(), type, endC, mRootView!!.findViewById<TextView>(R.id.tvPieceName).text.toString(), endS)

    }


    override fun onClick(view: View) {
        when (view.id) {
            // Reset empties the six address parts and both timestamps, then blanks the TextViews,
            // because the query reads car type, piece name and dates from their text. It runs the
            // query afterwards, so the list shows unfiltered results for the current type.
            R.id.tv_reset -> {
                startTime = ""
                endTime = ""
                endS = ""
                endC = ""
                endQ = ""
                startS = ""
                startC = ""
                startQ = ""
                mRootView!!.findViewById<TextView>(R.id.tvCarType).setText("")
                mRootView!!.findViewById<TextView>(R.id.tvPieceName).setText("")
                mRootView!!.findViewById<TextView>(R.id.tvStartAddress).setText("")
                mRootView!!.findViewById<TextView>(R.id.tvEndTime).setText("")
                mRootView!!.findViewById<TextView>(R.id.tvStartTime).setText("")
                mRootView!!.findViewById<TextView>(R.id.tvEndAddress).setText("")
                // The car type text is trimmed here and in the confirm branch, but not in the
                // label, refresh or load-more queries.
                mPresenter.findHomePlan(startC, mRootView!!.findViewById<TextView>(R.id.tvCarType).text.toString().trim(), startQ, startS, endQ, mRootView!!.findViewById<TextView>(R.id.tvStartTime).text.toString(), mRootView!!.findViewById<TextView>(R.id.tvEndTime).text.toString(), type, endC, mRootView!!.findViewById<TextView>(R.id.tvPieceName).text.toString(), endS)

            }
            R.id.tv_sure -> {
                mPresenter.findHomePlan(startC, mRootView!!.findViewById<TextView>(R.id.tvCarType).text.toString().trim(), startQ, startS, endQ, mRootView!!.findViewById<TextView>(R.id.tvStartTime).text.toString(), mRootView!!.findViewById<TextView>(R.id.tvEndTime).text.toString(), type, endC, mRootView!!.findViewById<TextView>(R.id.tvPieceName).text.toString(), endS)

            }
            // The panel and the dim view behind it are always shown or hidden together, and the
            // panel's visibility decides which way the toggle goes.
            R.id.ivSelector -> {
                if (requireView().findViewById<LinearLayout>(R.id.llBg).visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.llBg).visibility = View.GONE
                    requireView().findViewById<View>(R.id.view_bg).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llBg).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.view_bg).visibility = View.VISIBLE

                }
            }
            // Tapping the dimmed background closes the panel without running a query.
            R.id.view_bg -> {
                requireView().findViewById<LinearLayout>(R.id.llBg).visibility = View.GONE
                requireView().findViewById<View>(R.id.view_bg).visibility = View.GONE

            }
            // Both this branch and the next open the same chooser screen, and only the "type"
            // extra tells them apart.
            R.id.tvPieceName -> run {
                val bundle = Bundle()
                bundle.putInt("type", pieceName)
                RxActivityTool.skipActivity(activity as Context, ChoosePieceActivity::class.java, bundle)
            }
            R.id.tvCarType -> run {
                val bundle = Bundle()
                bundle.putInt("type", carType)
                RxActivityTool.skipActivity(activity as Context, ChoosePieceActivity::class.java, bundle)

            }
            // The tag decides whether the picked region fills the end* fields or the start*
            // fields.
            R.id.tvEndAddress -> {
                showPickerView("end")
            }
            R.id.tvStartAddress -> {
                showPickerView("start")

            }
            // A new TimePickerView is built for each tap so its callback captures which end is
            // being set, and pvTime always holds the most recent one.
            R.id.tvStartTime -> {
                initTimePicker("start")
                pvTime!!.show()

            }
            R.id.tvEndTime -> {
                initTimePicker("end")
                pvTime!!.show()

            }
        }
    }

    /**
     * The first call builds the adapter over mData and wires the list. Every later call only
     * notifies it, which works because mData is changed in place and never reassigned.
     */
    private fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = FindPieceApter(R.layout.item_findpiece, mData)
            val mlLayoutManager = LinearLayoutManager(context)
            mRootView!!.findViewById<RecyclerView>(R.id.rclView).setLayoutManager(mlLayoutManager)
            mRootView!!.findViewById<RecyclerView>(R.id.rclView).setAdapter(mAdapter)
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // The map screen gets the delivery point as fd and fr (longitude, latitude)
                    // and the receipt point as sd and sr, taken from the tapped row.
                    R.id.tvLookWay -> run {
                        var bundle = Bundle()
                        bundle.putDouble("fd", mData[position].deliveryLongitude)
                        bundle.putDouble("fr", mData[position].deliveryLatitude)
                        bundle.putDouble("sd", mData[position].receiptLongitude)
                        bundle.putDouble("sr", mData[position].receiptLatitude)
                        RxActivityTool.skipActivity(context, MapShowActivity::class.java, bundle)
                    }
                    // Opens the plan screen for this row's serial number, with status fixed to
                    // "2".
                    R.id.btnGetPlan ->{
                        var bundle = Bundle()
                        bundle.putString("planNum",mData[position].planSerialNum)
                        bundle.putString("status","2")
                        RxActivityTool.skipActivity(context, ScanPlanActivity::class.java,bundle)

                    }
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
            }
            mRootView!!.findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            // The empty layout is shown by the adapter whenever mData has no rows, including after
            // a query that returns nothing.
            mAdapter!!.setEmptyView(R.layout.layout_empty, mRootView!!.findViewById(R.id.rclView))
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    private var mAdapter: FindPieceApter? = null

    var mData = ArrayList<FindPieceBean>()

    /**
     * The three levels are index-aligned: options2Items[i] holds the cities of province i, and
     * options3Items[i][c] holds the areas of city c in province i.
     */
    private var options1Items: List<JsonBean> = ArrayList()
    private val options2Items = ArrayList<ArrayList<String>>()
    private val options3Items = ArrayList<ArrayList<ArrayList<String>>>()

    /**
     * Province (S), city (C) and area (Q) for each end, sent as separate query arguments. An empty
     * string means that part has not been chosen.
     */
    private var endS = ""
    private var endC = ""
    private var endQ = ""
    private var startS = ""
    private var startC = ""
    private var startQ = ""
    private fun showPickerView(tag: String) { // 弹出选择器

        val pvOptions = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) { //返回的分别是三个级别的选中位置
                // Each level is read only when its list is non-empty, so a city with no areas
                // gives an empty third part. For example, a province and city with no areas
                // produce the text province + city + "".
                // The three parts are kept separately because findHomePlan takes province, city
                // and area as separate arguments for each end.
                if (tag == "end") {
                    endS = if (options1Items.size > 0) options1Items[options1].pickerViewText else ""
                    endC = if (options2Items.size > 0 && options2Items[options1].size > 0)
                        options2Items[options1][options2] else ""
                    endQ = if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0)
                        options3Items[options1][options2][options3] else ""
                    requireView().findViewById<TextView>(R.id.tvEndAddress).setText(endS + endC + endQ)
                } else {
                    startS = if (options1Items.size > 0) options1Items[options1].pickerViewText else ""
                    startC = if (options2Items.size > 0 && options2Items[options1].size > 0)
                        options2Items[options1][options2] else ""
                    startQ = if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0)
                        options3Items[options1][options2][options3] else ""
                    requireView().findViewById<TextView>(R.id.tvStartAddress).setText(startS + startC + startQ)
                }

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build<Any>()

        // The picker needs all three lists to keep the alignment that initJsonData builds, or the
        // indices it returns would point at the wrong names.
        pvOptions.setPicker(options1Items, options2Items, options3Items)
        pvOptions.show()
    }

    private val jsonBean = ArrayList<JsonBean>()
    /**
     * Provinces are used as they are for the first level, while the second and third levels are
     * appended, one entry per province. For example, a province with city A (areas x, y) and city
     * B (no areas) adds [A, B] to options2Items and [[x, y], []] to options3Items.
     */
    private fun initJsonData(jsonBean: ArrayList<JsonBean>) {//解析数据
        options1Items = jsonBean
        for (i in jsonBean.indices) { //遍历省份
            val CityList = ArrayList<String>() //该省的城市列表（第二级）
            val Province_AreaList = ArrayList<ArrayList<String>>() //该省的所有地区列表（第三极）
            for (c in jsonBean[i].cityList.indices) { //遍历该省份的所有城市
                val CityName = jsonBean[i].cityList[c].name
                CityList.add(CityName) //添加城市
                val City_AreaList = ArrayList<String>() //该城市的所有地区列表
                City_AreaList.addAll(jsonBean[i].cityList[c].area)
                Province_AreaList.add(City_AreaList) //添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */options2Items.add(CityList)
            /**
             * 添加地区数据
             */options3Items.add(Province_AreaList)
        }
    }

    /**
     * Rebuilt on every date tap by initTimePicker and shown right after by onClick, which is why
     * onClick dereferences it with !!.
     */
    private var pvTime: TimePickerView? = null
    private fun initTimePicker(type: String)
    {

        // The booleans passed to setType turn on year, month and day and turn off hour, minute and
        // second. The picked date is written to the matching TextView through getTime and kept in
        // milliseconds in startTime or endTime.
        pvTime = TimePickerBuilder(context, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) { //选中事件回调
                if (type == "start") {
                    requireView().findViewById<TextView>(R.id.tvStartTime).setText(getTime(date!!))
                    startTime = date.time.toString().toString() + ""
                } else {
                    requireView().findViewById<TextView>(R.id.tvEndTime).setText(getTime(date!!))
                    endTime = date.time.toString().toString() + ""
                }
            }
        })
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                    override fun onTimeSelectChanged(date: Date?) {

                    }
                }).setType(booleanArrayOf(true, true, true, false, false, false))
                .isDialog(true)
                .addOnCancelClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build()
        // The picker is built in dialog mode, and this restyles that dialog as a full-width bottom
        // sheet with a slide animation and a light dim. Without it the dialog keeps the library's
        // default placement.
        val mDialog: Dialog? = pvTime!!.dialog
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.dialogContainerLayout.setLayoutParams(params)
            val dialogWindow: Window? = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f)
            }
        }
    }

    /**
     * Formats with the default locale and time zone, giving a year-month-day string; this text is
     * what the query later reads back from tvStartTime and tvEndTime.
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }



}
