/*
 * Lets the user filter a waybill list by goods name, month, owner and carrier, shows the results
 * in a RecyclerView and starts actions on each listed waybill. The goods, owner and carrier fields
 * are filled through ChooseWayBillActivity, and its result comes back to onActivityResult. The
 * month comes from a year-and-month picker that sets wayDate. Confirming calls the presenter's
 * getFindGoods, whose findSucess callback refills showTruckVoList and hands it to notifyApter.
 * After a successful close or return request, the same query runs again with the current fields,
 * so the list stays in step with the filter on screen.
 */
package com.pelterio.owner.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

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
import com.pelterio.owner.ui.adapter.WayBillApter
import com.pelterio.owner.ui.presenter.SelectorWayBillPresenter
import com.pelterio.owner.ui.view.SelectorWayBillView
import kotlinx.android.synthetic.main.activity_selector_bill.*

import java.text.SimpleDateFormat
import java.util.Date

class SelectorWayBillActivity : BaseActivity<SelectorWayBillView, SelectorWayBillPresenter>(), SelectorWayBillView, View.OnClickListener {

    /**
     * Handles clicks for the views registered in init; each chooser field passes its own constant
     * to selector, so the same number later identifies which field the result belongs to.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvPieceName -> {
                selector(pieceName)
            }
            R.id.tvOwner -> {
                selector(ownerName)
            }
            R.id.tvCarrier -> {
                selector(carrierName)
            }
            R.id.tv_reset -> {
                tvPieceName.text = ""
                tvOwner.text = ""
                tvCarrier.text = ""
                // Resets the query date and its label with the text fields; the next query sends it empty.
                tvChooseTime.text = ""
                wayDate = ""
            }
            R.id.tv_sure -> {
                // Arguments go in the order goods, date, owner, carrier; empty fields are sent as
                // empty strings.
                var goodsName = tvPieceName.text.toString().trim()
                var consignorName = tvOwner.text.toString().trim()
                var commonCarrierName = tvCarrier.text.toString().trim()
                mPresenter.getFindGoods(goodsName, wayDate, consignorName, commonCarrierName)
            }
            R.id.tvChooseTime -> {
                // A new picker is built on every click before show, so pvTime is never null at the
                // show call.
                initTimePicker()
                pvTime!!.show()
            }
        }
    }

    val planNumType: Int = 1
    val wayNumType: Int = 2
    val driverName: Int = 3
    val driverPhone: Int = 4
    val plateNumType: Int = 5
    val pieceName: Int = 6
    val wayName: Int = 7
    val ownerName: Int = 7

    val carrierName: Int = 8
    /**
     * Empty until a month is picked; then it holds the picked "yyyy-MM" text with "-01" appended,
     * naming the first day of that month.
     */
    var wayDate: String = ""


    /**
     * Re-runs the query with the filter currently on screen, so the list reflects the waybill
     * after the return request.
     */
    override fun pleaseSucess(t: String) {
        RxToast.info("申请成功")
        var goodsName = tvPieceName.text.toString().trim()
        var consignorName = tvOwner.text.toString().trim()
        var commonCarrierName = tvCarrier.text.toString().trim()
        mPresenter.getFindGoods(goodsName, wayDate, consignorName, commonCarrierName)
    }

    /**
     * Refreshes the list the same way after a waybill is closed, using the current field texts and
     * wayDate.
     */
    override fun closeSucess(t: String) {
        RxToast.info("成功")
        var goodsName = tvPieceName.text.toString().trim()
        var consignorName = tvOwner.text.toString().trim()
        var commonCarrierName = tvCarrier.text.toString().trim()
        mPresenter.getFindGoods(goodsName, wayDate, consignorName, commonCarrierName)
    }

    private var pvTime: TimePickerView? = null

    /**
     * This same list instance is handed to the adapter when it is created, so it must be changed
     * in place (clear and addAll) rather than replaced, or the adapter would keep showing the old
     * contents.
     */
    private var showTruckVoList: ArrayList<WayBillBean.RecordsBean> = arrayListOf()

    /**
     * Hides the llBg and view_bg views, then swaps the list contents for the new records before
     * refreshing the adapter.
     */
    override fun findSucess(t: WayBillBean) {

        llBg.visibility = View.GONE
        view_bg.visibility = View.GONE
        showTruckVoList.clear()
        showTruckVoList.addAll(t.records)
        notifyApter()
    }

    override fun findLineSuccess(t: MutableList<MapLineBean>) {

    }

    override fun getLayout(): Int = R.layout.activity_selector_bill

    override fun getTitleStr(): String = "我的运单"

    override fun sendSucess(t: String) {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }


    private var mAdapter: WayBillApter? = null

    override fun initPresenter(): SelectorWayBillPresenter = SelectorWayBillPresenter()

    override fun initEventAndData() {

    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun init(savedInstanceState: Bundle?) {

        tv_sure.setOnClickListener(this)
        tvPieceName.setOnClickListener(this)
        tvChooseTime.setOnClickListener(this)
        tvOwner.setOnClickListener(this)
        tvCarrier.setOnClickListener(this)
        tv_reset.setOnClickListener(this)
    }

    /**
     * The type is sent both as the "type" extra and as the request code, so onActivityResult can
     * route the returned text to the matching field.
     */
    fun selector(type: Int) {
        var bundle = Bundle()
        bundle.putInt("type", type)
        RxActivityTool.skipActivityForResult(this,ChooseWayBillActivity::class.java,bundle, type)
    }


    /**
     * The first call creates the adapter, layout manager, listeners and empty view; every later
     * call only notifies the existing adapter of the changed list. Both paths hide the loading
     * indicator first.
     */
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = WayBillApter(R.layout.item_my_waybill, showTruckVoList)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            // The position i indexes showTruckVoList directly, which matches the adapter because
            // both share the same list.
            mAdapter!!.setOnItemChildClickListener { adapter, view, i ->
                when (view.id) {
                    R.id.tvCloseWayBill1 -> {
                        var waybillId = showTruckVoList[i].waybillId
                        // Both close buttons send the same request: an empty first argument and
                        // the row's waybill id. The presenter answers through closeSucess.
                        mPresenter.closeWayBill("", waybillId)
                    }
                    R.id.tvCloseWayBill2 -> {
                        var waybillId = showTruckVoList[i].waybillId
                        mPresenter.closeWayBill("", waybillId)
                    }
                    R.id.tvFastGet -> {
                        var bundle = Bundle()
                        // Opens the scan screen with status "3" together with the plan and waybill
                        // numbers.
                        bundle.putString("status","3")
                        bundle.putString("planNum",showTruckVoList[i].planSerialNum)
                        bundle.putString("waybill",showTruckVoList[i].waybillNum)
                        RxActivityTool.skipActivity(context, ScanPlanActivity::class.java, bundle)
                    }
                    R.id.tvGivePiece -> {
                        var bundle = Bundle()
                        // Opens the scan screen with status "2". Unlike the status "3" branch, it
                        // also passes the record's waybillSrc under "way".
                        bundle.putString("status","2")
                        bundle.putString("planNum",showTruckVoList[i].planSerialNum)
                        bundle.putInt("way",showTruckVoList[i].waybillSrc)
                        bundle.putString("waybill",showTruckVoList[i].waybillNum.toString())
                        RxActivityTool.skipActivity(context, ScanPlanActivity::class.java, bundle)
                    }
                    // Three buttons share one action, which passes the whole record, serialized,
                    // under "tag" to the query screen.
                    R.id.tvHuiDan, R.id.tvQueryGet, R.id.tvXieHuo -> {
                        var bundle = Bundle()
                        bundle.putSerializable("tag", showTruckVoList[i])
                        RxActivityTool.skipActivity(context, QueryGetPieceActivity::class.java, bundle)
                    }
                    // Any of the three return buttons opens the reason dialog for this row's
                    // waybill number.
                    R.id.tvPleaseBack, R.id.tvPleaseBack2, R.id.tvPleaseBack3 -> {
                        var waybillNum = showTruckVoList[i].waybillNum
                        showAlertAdDialg(waybillNum)
                    }
                    R.id.tvShowDeails -> {
                        var bundle = Bundle()
                        bundle.putSerializable("num", showTruckVoList[i].waybillNum)
                        RxActivityTool.skipActivity(context, MyWayBillDetailsActivity::class.java, bundle)
                    }
                    R.id.tvCloseMessage -> {
                        RxToast.info(showTruckVoList[i].cancelNote)
                    }
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, i ->
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Holds the reason label selected in the open dialog; each dialog starts it empty.
     */
    var message: String = ""
    /**
     * A result is written to a field only when it is RESULT_OK and carries data, so a cancelled
     * chooser leaves the field's text unchanged. The "content" extra is copied into the field
     * whose constant matches the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ownerName) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                tvOwner.text = data!!.getStringExtra("content")
            }
        }
        else if(requestCode== carrierName){
            if(resultCode== Activity.RESULT_OK&&null!=data){
                tvCarrier.text= data.getStringExtra("content")
            }
        }
        else if (requestCode == pieceName) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                tvPieceName.text = data!!.getStringExtra("content")
            }
        }
    }


    /**
     * Builds a full-screen dialog with three fixed reason labels and a free-text box. Saving sends
     * the request to the presenter's pleaseBack for the given waybill number, and the presenter
     * reports back through pleaseSucess.
     */
    private fun showAlertAdDialg(waybillNum: String) {
        // Cleared here because the field outlives the dialog, so a label chosen in an earlier
        // dialog would otherwise carry over.
        message = ""
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_case_bill, null, false)
        val labelsView = dialogView.findViewById(R.id.lvDialogLab) as LabelsView
        val btnSaveMessage = dialogView.findViewById(R.id.btnSaveMessage) as Button
        val ivPopClose = dialogView.findViewById(R.id.ivPopClose) as ImageView
        var etMessage = dialogView.findViewById(R.id.etMessage) as EditText
        dialog.setContentView(dialogView)
        dialog.window.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        val window = dialog.window
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window.attributes = lp
        val label = ArrayList<String>()
        label.add("车辆故障")
        label.add("车辆事故")
        label.add("路况问题")
        labelsView.labels = label
        dialog.show()
        // Only a selection changes message. Deselecting a label leaves the last selected text in
        // place, so it is still sent on save.
        labelsView!!.setOnLabelSelectChangeListener { labelView, data, isSelect, position ->
            //用户选中发生改变时，回调。int position：被点击或者取消点击的位置
            if (isSelect) {
                message = label[position]

            }
        }
        btnSaveMessage.setOnClickListener {
            // Sends the label and the typed text joined by a comma, e.g. "路况问题" and "堵车" give
            // "路况问题,堵车". With no label selected in this dialog the text starts with a comma.
            mPresenter.pleaseBack(waybillNum, message+","+etMessage.text)
            dialog.dismiss()
        }
        ivPopClose.setOnClickListener { dialog.dismiss() }
    }


    /**
     * The type array turns on only the first two units, year and month. Confirming a choice writes
     * the "yyyy-MM" label and sets wayDate to that text plus "-01".
     */
    private fun initTimePicker() {
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            tvChooseTime.text = getTime(date)
            wayDate = getTime(date) + "-01"

        }).setTimeSelectChangeListener { date -> }// 选中时间改变时回调

                .setType(booleanArrayOf(true, true, false, false, false, false)) // 设置选中的时间单位，只显示年月
                .isDialog(true) //是否显示为对话框样式
                .addOnCancelClickListener {

                }
                .setItemVisibleCount(5) // 设置可见项目数
                .setLineSpacingMultiplier(2.0f) // 设置行间距系数
                .isAlphaGradient(true) // 是否开启垂直渐变透明度效果
                .build()

        // The picker is in dialog mode, so its container is stretched to full width and anchored
        // at the bottom. The window also gets a slide animation and a 0.3 dim.
        val dialog = pvTime!!.getDialog()
        if (dialog != null) {

            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)

            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.getDialogContainerLayout().setLayoutParams(params)

            val dialogWindow = dialog!!.window
            if (dialogWindow != null) {
                dialogWindow!!.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow!!.setGravity(Gravity.BOTTOM)//底部
                dialogWindow!!.setDimAmount(0.3f)//改变黑暗度
            }
        }
    }

    /**
     * Formats the date as "yyyy-MM" with the default locale, dropping the day and time, and logs
     * the chosen date's milliseconds.
     */
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime())

        return SimpleDateFormat("yyyy-MM").format(date)
    }


}
