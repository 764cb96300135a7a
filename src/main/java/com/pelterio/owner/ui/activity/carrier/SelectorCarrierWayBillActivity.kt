/*
 * Shows a carrier's waybills as a filterable list and lets the user act on each row. Each filter
 * field is a TextView that opens ChooseWayBillActivity; onActivityResult writes the returned
 * content back into the matching field. The confirm and reset buttons, and each success callback
 * for dispatch, return or close, read every field and pass it to
 * SelectorWayBillPresenter.getFindGoods. findSucess refills showTruckVoList, the list the adapter
 * was built on, so notifyApter builds the RecyclerView once and afterwards only notifies it.
 * carrierId and orderPlanId come from the launching Intent in init and go out with every search
 * and every chooser request.
 */
package com.pelterio.owner.ui.activity.carrier

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.donkingliang.labels.LabelsView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.MapLineBean
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.ui.activity.ChooseWayBillActivity
import com.pelterio.owner.ui.activity.MapLineActivity
import com.pelterio.owner.ui.activity.MapMakerActivity
import com.pelterio.owner.ui.activity.MyWayBillDetailsActivity
import com.pelterio.owner.ui.adapter.CarrierWayBillApter
import com.pelterio.owner.ui.presenter.SelectorWayBillPresenter
import com.pelterio.owner.ui.view.SelectorWayBillView

import java.text.SimpleDateFormat
import java.util.Date

class SelectorCarrierWayBillActivity : BaseActivity<SelectorWayBillView, SelectorWayBillPresenter>(),
        SelectorWayBillView, View.OnClickListener {
    /**
     * Called after sendOrder succeeds. It rebuilds the same query as the confirm button from the
     * current field texts, so the list is reloaded with the current filters. Only the waybill
     * number is trimmed, and the second argument is always an empty string.
     */
    override fun sendSucess(t: String) {
        RxToast.info("派单成功")
        val tvWayBillNum = findViewById<TextView>(R.id.tvWayBillNum).text.toString().trim()
        val tvPlateNum = findViewById<TextView>(R.id.tvPlateNum).text.toString()
        val tvPlanNum = findViewById<TextView>(R.id.tvPlanNum).text.toString()
        val tvDriverName = findViewById<TextView>(R.id.tvDriverName).text.toString()
        val tvDriverPone = findViewById<TextView>(R.id.tvDriverPone).text.toString()
        mPresenter.getFindGoods(tvWayBillNum, "", orderPlanId, tvPlateNum, tvPlanNum, tvDriverName, tvDriverPone, findViewById<TextView>(R.id.tvPieceName).text.toString(), wayDate,carrierId)
    }

    /**
     * 承运商id
     */
    var carrierId: Int = 0
    /**
     * Built on the first notifyApter call and null until then, which is how notifyApter tells a
     * first load from a later refresh.
     */
    private var mAdapter: CarrierWayBillApter? = null
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_selector_carrier_bill
    }

    override fun getTitleStr(): String {
        return "我的运单"
    }

    /**
     * Listener wiring and the Intent values are handled in init instead.
     */
    override fun initEventAndData() {

    }

    /**
     * Each search result replaces the whole list in findSucess, so loadMore and refreData add
     * nothing here.
     */
    override fun loadMore() {

    }

    override fun refreData() {

    }

    override fun initPresenter(): SelectorWayBillPresenter {
        return SelectorWayBillPresenter()
    }

    /**
     * Result of findWaybillLocus. The track points replace lineData and go to MapLineActivity
     * under "line". putSerializable needs a Serializable value, which the declared ArrayList type
     * of lineData provides.
     */
    override fun findLineSuccess(t: MutableList<MapLineBean>) {
        lineData.clear()
        lineData.addAll(t)
        //跳转到地图界面展示轨迹
        val bundle = Bundle()
        bundle.putSerializable("line", lineData)
        RxActivityTool.skipActivity(context, MapLineActivity::class.java, bundle)
    }

    /**
     * Search results arrive here. The method hides llBg and view_bg, then replaces the contents of
     * showTruckVoList in place. The list object is cleared and refilled rather than reassigned
     * because the adapter holds this same instance.
     */
    override fun findSucess(t: WayBillBean) {
        findViewById<LinearLayout>(R.id.llBg).visibility = View.GONE
        findViewById<View>(R.id.view_bg).visibility = View.GONE
        showTruckVoList.clear()
        showTruckVoList.addAll(t.records)
        notifyApter()
    }

    /**
     * Called after pleaseBack from the return dialog succeeds. It runs the same search again, so
     * the row shows its new state.
     */
    override fun pleaseSucess(t: String) {
        RxToast.info("申请成功")
        val tvWayBillNum = findViewById<TextView>(R.id.tvWayBillNum).text.toString().trim()
        val tvPlateNum = findViewById<TextView>(R.id.tvPlateNum).text.toString()
        val tvPlanNum = findViewById<TextView>(R.id.tvPlanNum).text.toString()
        val tvDriverName = findViewById<TextView>(R.id.tvDriverName).text.toString()
        val tvDriverPone = findViewById<TextView>(R.id.tvDriverPone).text.toString()
        mPresenter.getFindGoods(tvWayBillNum, "", orderPlanId, tvPlateNum, tvPlanNum, tvDriverName, tvDriverPone, findViewById<TextView>(R.id.tvPieceName).text.toString(), wayDate,carrierId)
    }

    /**
     * Called after closeWayBill succeeds. It does the same refresh as after a dispatch or a
     * return.
     */
    override fun closeSucess(t: String) {
        RxToast.info("成功")
        val tvWayBillNum = findViewById<TextView>(R.id.tvWayBillNum).text.toString().trim()
        val tvPlateNum = findViewById<TextView>(R.id.tvPlateNum).text.toString()
        val tvPlanNum = findViewById<TextView>(R.id.tvPlanNum).text.toString()
        val tvDriverName = findViewById<TextView>(R.id.tvDriverName).text.toString()
        val tvDriverPone = findViewById<TextView>(R.id.tvDriverPone).text.toString()
        mPresenter.getFindGoods(tvWayBillNum, "", orderPlanId, tvPlateNum, tvPlanNum, tvDriverName, tvDriverPone, findViewById<TextView>(R.id.tvPieceName).text.toString(), wayDate,carrierId)
    }


    override fun onClick(view: View) {
        when (view.id) {
            // The fields are cleared before they are read back, so this query goes out with every
            // text filter empty and only orderPlanId and carrierId set.
            R.id.tv_reset -> {
                findViewById<TextView>(R.id.tvWayBillNum).text = ""
                findViewById<TextView>(R.id.tvPlateNum).text= ""
                findViewById<TextView>(R.id.tvPlanNum).text= ""
                findViewById<TextView>(R.id.tvDriverName).text= ""
                findViewById<TextView>(R.id.tvDriverPone).text= ""
                findViewById<TextView>(R.id.tvPieceName).text= ""
                findViewById<TextView>(R.id.tvChooseTime).text= ""
                // wayDate is stored apart from the tvChooseTime text, so it has to be cleared here
                // as well, or the previously picked month would still be sent.
                wayDate = ""
                val tvWayBillNum = findViewById<TextView>(R.id.tvWayBillNum).text.toString().trim()
                val tvPlateNum = findViewById<TextView>(R.id.tvPlateNum).text.toString()
                val tvPlanNum = findViewById<TextView>(R.id.tvPlanNum).text.toString()
                val tvDriverName = findViewById<TextView>(R.id.tvDriverName).text.toString()
                val tvDriverPone = findViewById<TextView>(R.id.tvDriverPone).text.toString()
                mPresenter.getFindGoods(tvWayBillNum, "", orderPlanId, tvPlateNum, tvPlanNum, tvDriverName, tvDriverPone, findViewById<TextView>(R.id.tvPieceName).text.toString(), wayDate,carrierId)

            }
            R.id.tv_sure -> {
                val tvWayBillNum = findViewById<TextView>(R.id.tvWayBillNum).text.toString().trim()
                val tvPlateNum = findViewById<TextView>(R.id.tvPlateNum).text.toString()
                val tvPlanNum = findViewById<TextView>(R.id.tvPlanNum).text.toString()
                val tvDriverName = findViewById<TextView>(R.id.tvDriverName).text.toString()
                val tvDriverPone = findViewById<TextView>(R.id.tvDriverPone).text.toString()
                mPresenter.getFindGoods(tvWayBillNum, "", orderPlanId, tvPlateNum, tvPlanNum, tvDriverName, tvDriverPone, findViewById<TextView>(R.id.tvPieceName).text.toString(), wayDate,carrierId)
            }
            R.id.tvPlanNum -> {
                selector(planNumType)
            }
            R.id.tvWayBillNum -> {
                selector(wayNumType)
            }
            R.id.tvDriverName -> {
                selector(driverName)
            }
            R.id.tvPieceName -> {
                selector(pieceName)
            }

            R.id.tvDriverPone -> {
                selector(driverPhone)
            }
            R.id.tvPlateNum -> {
                selector(plateNumType)
            }
            // initTimePicker builds a new picker and assigns it to pvTime on every tap, so pvTime
            // is non-null at this point and the !! holds.
            R.id.tvChooseTime -> {
                initTimePicker()
                pvTime!!.show()
            }
        }
    }

    /**
     * 订单计划号
     */
    var orderPlanId = 0
    /**
     * Both ids default to 0 when the Intent lacks them. This method starts no search, so it does
     * not fill the list.
     */
    override fun init(savedInstanceState: Bundle?) {
        carrierId=intent.getIntExtra("carrierId", 0)
        orderPlanId = intent.getIntExtra("orderPlanId", 0)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPlanNum).setOnClickListener(this)
        findViewById<TextView>(R.id.tvWayBillNum).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDriverName).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPieceName).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDriverPone).setOnClickListener(this)
        findViewById<TextView>(R.id.tvChooseTime).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPlateNum).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_reset).setOnClickListener(this)

    }

    /**
     * 选择
     */
    fun selector(type: Int) {
        // The type doubles as the request code, so onActivityResult can tell which field the
        // result belongs to. For example, tapping tvDriverName sends type 3, and the chosen name
        // returns with requestCode 3.
        val bundle = Bundle()
        bundle.putInt("type", type)
        bundle.putInt("carrierId", carrierId)
        bundle.putInt("orderPlanId", orderPlanId)
        RxActivityTool.skipActivityForResult(this, ChooseWayBillActivity::class.java, bundle, type)
    }
    /**
     * Hides the loading indicator first. The first call creates the adapter and sets up the
     * RecyclerView. Later calls only call notifyDataSetChanged, because the adapter reads the list
     * that findSucess changed in place.
     */
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            //适配器
            mAdapter = CarrierWayBillApter(R.layout.item_carrier_waybill, showTruckVoList)
            val layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
            // Row buttons are dispatched by view id, and i is used as a direct index into
            // showTruckVoList.
            mAdapter!!.setOnItemChildClickListener { adapter, view, i ->
                when (view!!.id) {
                //运单详情
                    R.id.tvShowDeails -> {
                        val bundle = Bundle()
                        bundle.putSerializable("num", showTruckVoList[i].waybillNum)
                        RxActivityTool.skipActivity(context, MyWayBillDetailsActivity::class.java, bundle)
                    }
                    // Both close buttons call closeWayBill with an empty first argument and the
                    // row's waybillId, and the reply comes back through closeSucess.
                    R.id.tvCloseWayBill1 -> {
                        mPresenter.closeWayBill("", showTruckVoList[i].waybillId)
                    }
                    R.id.tvPleaseBack1 -> {
                        mPresenter.closeWayBill("", showTruckVoList[i].waybillId)
                    }
                    // The row's receipt longitude goes as "s" and its latitude as "t", both
                    // converted to strings for MapMakerActivity.
                    R.id.tvNowAdd -> {
                        val bundle = Bundle()
                        bundle.putString("s", showTruckVoList[i].receiptLongitude.toString())
                        bundle.putString("t", showTruckVoList[i].receiptLatitude.toString())
                        RxActivityTool.skipActivity(context, MapMakerActivity::class.java, bundle)
                    }
                    // waybillNum must be non-null for this button and for tvWayShow and tvFustGet,
                    // or the !! throws.
                    R.id.tvPleaseBack -> {
                        showAlertAdDialg(showTruckVoList[i].waybillNum!!)
                    }
                    R.id.tvWayShow -> {
                        // The track comes back through findLineSuccess, which opens the map.
                        mPresenter.findWaybillLocus(showTruckVoList[i].waybillNum!!)
                    }
                    R.id.tvFustGet -> {
                        // A successful dispatch comes back through sendSucess, which refreshes the
                        // list.
                        mPresenter.sendOrder(showTruckVoList[i].waybillNum!!)
                    }
                    R.id.tvCloseMessage -> {
                        // Shows the row's cancelNote as a toast.
                        RxToast.info(showTruckVoList[i].cancelNote)
                    }
                }
            }
            // Tapping the row itself does nothing, and only the child buttons above act.
            mAdapter!!.setOnItemClickListener { adapter, view, i ->


            }
            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rclView).isNestedScrollingEnabled = false
            // The empty layout appears whenever showTruckVoList has no records, for example after
            // a search with no matches.
            mAdapter!!.setEmptyView(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rclView))
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 地图界面数据
     */
    var lineData = arrayListOf<MapLineBean>()

    /**
     * 选择类型，同时作为请求码
     */
    val planNumType = 1
    val wayNumType = 2
    val driverName = 3
    val driverPhone = 4
    val plateNumType = 5
    val pieceName = 6
    /**
     * Month filter sent to getFindGoods. It is empty when there is no filter; otherwise it holds
     * the picker's yyyy-MM text with "-01" appended, giving a yyyy-MM-dd string for the first day.
     */
    var wayDate = ""
    /**
     * 结果回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each request code maps to one field. A field is written only when the result is
        // RESULT_OK and data is non-null, and a missing "content" extra sets the field to null
        // text. The search is not run again here; it starts only when confirm is pressed.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == planNumType) {
            if (resultCode == Activity.RESULT_OK) {
                val typeName = data?.getStringExtra("content")
                if (data != null) {
                    findViewById<TextView>(R.id.tvPlanNum).text = typeName
                }
            }
        } else if (requestCode == wayNumType) {
            if (resultCode == Activity.RESULT_OK) {
                val typeName = data?.getStringExtra("content")
                if (data != null) {
                    findViewById<TextView>(R.id.tvWayBillNum).text = typeName
                }
            }
        } else if (requestCode == driverName) {
            if (resultCode == Activity.RESULT_OK) {
                val typeName = data?.getStringExtra("content")
                if (data != null) {
                    findViewById<TextView>(R.id.tvDriverName).text = typeName
                }
            }
        } else if (requestCode == driverPhone) {
            if (resultCode == Activity.RESULT_OK) {
                val typeName = data?.getStringExtra("content")
                if (data != null) {
                    findViewById<TextView>(R.id.tvDriverPone).text = typeName
                }
            }
        }
        else if (requestCode == plateNumType) {
            if (resultCode == Activity.RESULT_OK) {
                val typeName = data?.getStringExtra("content")
                if (data != null) {
                    findViewById<TextView>(R.id.tvPlateNum).text = typeName
                }
            }
        }else if (requestCode == pieceName) {
            if (resultCode == Activity.RESULT_OK) {
                val typeName = data?.getStringExtra("content")
                if (data != null) {
                    findViewById<TextView>(R.id.tvPieceName).text = typeName
                }
            }
        }

    }

        /**
     * 拒绝原因
     */
    var message = ""

    /**
     * 退单弹窗
     */
    private fun showAlertAdDialg(num: String) {
        // Reset each time the dialog opens, so a reason chosen in an earlier dialog is not sent
        // again.
        message = ""
        // Full-screen style; the window is also set to MATCH_PARENT in both directions below.
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_case_bill, null, false)
        val lable = view.findViewById<LabelsView>(R.id.lvDialogLab)
        val btnSaveMessage = view.findViewById<Button>(R.id.btnSaveMessage)
        val ivPopClose = view.findViewById<ImageView>(R.id.ivPopClose)
        val etMessage = view.findViewById<EditText>(R.id.etMessage)
        dialog.setContentView(view)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val params = dialog.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = params
        // The three fixed reasons. The position passed to the label listener indexes into this
        // same list.
        val asList = arrayListOf("车辆故障", "车辆事故", "路况问题")
        lable.setLabels(asList)
        dialog.show()
        // Deselecting a label leaves message unchanged, so the last label selected is the one
        // sent.
        lable.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                message = asList[position]
            }
        }
        btnSaveMessage.setOnClickListener {
            // The text sent is "<label>,<typed text>", e.g. "路况问题,abc". If no label was chosen
            // in this dialog, it starts with the comma. The dialog is dismissed at once, without waiting
            // for the request.
            mPresenter.pleaseBack(num, message + "," + etMessage.text)
            dialog.dismiss()
        }

        // Closing with the icon sends nothing.
        ivPopClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Replaced by initTimePicker before each show, and null until the time field is first tapped.
     */
    private var pvTime: TimePickerView? = null

    /**
     * 选择时间
     */
    private fun initTimePicker() { //Dialog 模式下，在底部弹出
        // setType enables only the year and month columns, which matches the yyyy-MM output of
        // getTime. On selection the field shows yyyy-MM, and wayDate gets the same text plus
        // "-01".
        pvTime = TimePickerBuilder(this, OnTimeSelectListener(
                fun(date: Date, _: View?) {

                    findViewById<TextView>(R.id.tvChooseTime).text = getTime(date)

                    wayDate = getTime(date) + "-01"
                })
        ).setTimeSelectChangeListener {
        }.setType(booleanArrayOf(true, true, false, false, false, false)).isDialog(true)?.addOnCancelClickListener {
        }?.setItemVisibleCount(5) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                ?.setLineSpacingMultiplier(2.0f)
                ?.isAlphaGradient(true)
                ?.build()
        // With isDialog(true) the picker has its own dialog. Its container is stretched to full
        // width at the bottom, and the window slides up with a 0.3 dim.
        val mDialog = pvTime!!.dialog
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.dialogContainerLayout.layoutParams = params
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f)
            }
        }
    }

    /**
     * Logs the picked time in epoch millis, then formats only the year and month with the device's
     * default locale and time zone.
     */
    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM")
        return format.format(date)
    }

    /**
     * 数据集合
     */
    private var showTruckVoList: ArrayList<WayBillBean.RecordsBean> = ArrayList()
}
