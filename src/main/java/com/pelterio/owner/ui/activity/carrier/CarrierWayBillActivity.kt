/*
 * Lists one plan's waybills for one carrier, filtered by status label and paged ten at a time, and
 * turns each row's buttons into presenter calls. Every list request goes through getFindGoods with
 * type, page, carrierId and orderPlanId. findSucess replaces the list on page 1 and appends to it
 * otherwise. Action callbacks show a toast and reload from page 1. The track button chains calls:
 * the tapped row is kept in record and the pick-up reply in pickUp, and the track reply combines
 * both into the extras for MapActivity.
 */
package com.pelterio.owner.ui.activity.carrier

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.donkingliang.labels.LabelsView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.CarAddressBean
import com.pelterio.owner.bean.CarLoationBean
import com.pelterio.owner.bean.MapLineBean
import com.pelterio.owner.bean.NowAddressBean
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.ui.activity.MapActivity
import com.pelterio.owner.ui.activity.MapLineActivity
import com.pelterio.owner.ui.activity.MapMakerActivity
import com.pelterio.owner.ui.activity.MyWayBillDetailsActivity
import com.pelterio.owner.ui.adapter.CarrierWayBillApter
import com.pelterio.owner.ui.presenter.CarrierWayBillPresenter
import com.pelterio.owner.ui.view.CarrierWayBilView
import kotlinx.android.synthetic.main.activity_carrier_waybill.*

/**
 * 承运商运单: the waybills of one plan (extras orderPlanId, carrierId) by status label, ten a page,
 * with the row actions: details, cancel, break off, dispatch, the car's position and the track;
 * the filter icon opens the waybill search on the same plan.
 */
class CarrierWayBillActivity : BaseActivity<CarrierWayBilView, CarrierWayBillPresenter>(), CarrierWayBilView {
    // Both ids are read from the extras in init and go with every list request. A missing extra
    // leaves 0.
    var carrierId = 0
    var orderPlanId = 0
    // The label position plus 1, as findWaybillByType takes it: 1 all, 2 to accept, 3 to pick up,
    // 4 to unload, 5 to sign, 6 done.
    var type = "1"
    // The page of the latest request. findSucess checks it to decide between replacing the list
    // and appending to it.
    var page = 1
    private val list = ArrayList<WayBillBean.RecordsBean>()
    private lateinit var mAdapter: CarrierWayBillApter
    // The row whose map was asked for, and its pick-up place once known.
    private var record = WayBillBean.RecordsBean()
    private var pickUp = NowAddressBean()

    override fun getLayout() = R.layout.activity_carrier_waybill

    override fun getTitleStr() = "运单列表"

    override fun initPresenter() = CarrierWayBillPresenter()

    override fun initEventAndData() {}

    override fun refreData() {
        page = 1
        mPresenter.getFindGoods(type, page, 10, carrierId, orderPlanId)
    }

    override fun loadMore() {
        // The page is raised before the request, so the reply arrives with page above 1 and is
        // appended.
        page++
        mPresenter.getFindGoods(type, page, 10, carrierId, orderPlanId)
    }

    override fun init(savedInstanceState: Bundle?) {
        carrierId = intent.getIntExtra("carrierId", 0)
        orderPlanId = intent.getIntExtra("orderPlanId", 0)
        labels.setLabels(listOf("全部", "待接受", "待提货", "待卸货", "待签收", "已完成"))
        // Selects the first label, which matches the initial type of "1".
        labels.setSelects(0)
        labels.setOnLabelSelectChangeListener { _, _, isSelect, position ->
            if (isSelect) {
                type = (position + 1).toString()
                refreData()
            }
        }
        mAdapter = CarrierWayBillApter(R.layout.item_carrier_waybill, list)
        rclView.layoutManager = LinearLayoutManager(this)
        rclView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty, rclView)
        mAdapter.setOnItemChildClickListener { _, view, i ->
            record = list[i]
            when (view.id) {
                R.id.tvShowDeails -> {
                    val bundle = Bundle()
                    bundle.putSerializable("num", record.waybillNum)
                    RxActivityTool.skipActivity(context, MyWayBillDetailsActivity::class.java, bundle)
                }
                // Both buttons call closeWayBill with an empty first argument and the row's
                // waybillId.
                R.id.tvCloseWayBill1, R.id.tvPleaseBack1 -> mPresenter.closeWayBill("", record.waybillId)
                R.id.tvPleaseBack -> breakOff(record.waybillNum)
                R.id.tvFustGet -> mPresenter.sendOrder(record.waybillNum)
                R.id.tvNowAdd -> mPresenter.findCarLocationByWaybillNum(record.waybillNum)
                // Starts the chain: findSendSuccess runs next, then findCarAddressSuccess, which
                // ends on MapActivity.
                R.id.tvWayShow -> mPresenter.findWaybillPickU(record.waybillNum)
                R.id.tvCloseMessage -> RxToast.info(record.cancelNote)
            }
        }
        ivSelector.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("carrierId", carrierId)
            bundle.putInt("orderPlanId", orderPlanId)
            RxActivityTool.skipActivity(context, SelectorCarrierWayBillActivity::class.java, bundle)
        }
        refreData()
    }

    /** 申请违约: a reason label and a note, sent as "label,note" as the waybill search does. */
    private fun breakOff(num: String) {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_case_bill, null, false)
        val reasons = arrayListOf("车辆故障", "车辆事故", "路况问题")
        // Stays empty if no label is picked, so the text sent then begins with the comma.
        var reason = ""
        view.findViewById<LabelsView>(R.id.lvDialogLab)!!.apply {
            setLabels(reasons)
            setOnLabelSelectChangeListener { _, _, isSelect, position -> if (isSelect) reason = reasons[position] }
        }
        view.findViewById<Button>(R.id.btnSaveMessage).setOnClickListener {
            // For example, the label 车辆故障 with the note X sends "车辆故障,X".
            mPresenter.pleaseBack(num, reason + "," + view.findViewById<EditText>(R.id.etMessage).text)
            dialog.dismiss()
        }
        view.findViewById<ImageView>(R.id.ivPopClose).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.show()
    }

    override fun findSucess(t: WayBillBean) {
        // Page 1 replaces the rows, so switching labels or reloading after an action does not keep
        // stale waybills.
        if (page == 1) list.clear()
        list.addAll(t.records)
        mAdapter.notifyDataSetChanged()
    }

    override fun closeSucess(t: String) {
        RxToast.info("成功")
        refreData()
    }

    override fun pleaseSucess(t: String) {
        RxToast.info("申请成功")
        refreData()
    }

    override fun sendSucess(t: String) {
        RxToast.info("派单成功")
        refreData()
    }

    /** The car's last position as a point on the map. */
    override fun findCarSuccess(t: CarLoationBean) {
        val bundle = Bundle()
        // Both coordinates are passed as strings, under s for longitude and t for latitude.
        bundle.putString("s", t.longitude.toString())
        bundle.putString("t", t.latitude.toString())
        RxActivityTool.skipActivity(context, MapMakerActivity::class.java, bundle)
    }

    /** The pick-up place is kept for the map, then the track is asked for. */
    override fun findSendSuccess(t: NowAddressBean) {
        pickUp = t
        mPresenter.findWaybillLocus(record.waybillNum)
    }

    /** Delivery, receipt and pick-up places with the track, as the waybill details hand them to the map. */
    override fun findCarAddressSuccess(t: MutableList<CarAddressBean>) {
        val bundle = Bundle()
        bundle.putDouble("fd", record.deliveryLongitude)
        bundle.putDouble("fr", record.deliveryLatitude)
        bundle.putDouble("sd", record.receiptLongitude)
        bundle.putDouble("sr", record.receiptLatitude)
        // The pick-up coordinates arrive as strings. Any value that does not parse becomes 0.0.
        bundle.putDouble("sendd", pickUp.deliveryLongitude.toDoubleOrNull() ?: 0.0)
        bundle.putDouble("sendr", pickUp.deliveryLatitude.toDoubleOrNull() ?: 0.0)
        bundle.putDouble("getd", pickUp.receiptLongitude.toDoubleOrNull() ?: 0.0)
        bundle.putDouble("getr", pickUp.receiptLatitude.toDoubleOrNull() ?: 0.0)
        // Copied into an ArrayList because putSerializable needs a Serializable, and the reply is
        // typed only as MutableList.
        bundle.putSerializable("car", ArrayList(t))
        RxActivityTool.skipActivity(context, MapActivity::class.java, bundle)
    }

    override fun findLineSuccess(t: MutableList<MapLineBean>) {
        val bundle = Bundle()
        bundle.putSerializable("line", ArrayList(t))
        RxActivityTool.skipActivity(context, MapLineActivity::class.java, bundle)
    }
}
