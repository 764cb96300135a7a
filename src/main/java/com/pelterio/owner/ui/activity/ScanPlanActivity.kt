/*
 * Shows a plan's or a waybill's details and performs the single action that the status extra
 * picks: taking it, quoting on it or receiving it. init chooses both the lookup and the button's
 * action from status and bidding, which are read from the intent on each access. findSucess stores
 * the reply in data and enables the button. On success, scanSucess broadcasts list refreshes over
 * RxBus and closes the screen.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import android.view.View
import com.blankj.rxbus.RxBus
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.ReFreMainBean
import com.pelterio.owner.bean.RefreWayBillBean
import com.pelterio.owner.bean.ScanPlanBean
import com.pelterio.owner.ui.presenter.ScanPlanPresenter
import com.pelterio.owner.ui.view.ScanPlanView
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_scan_plan.*
import java.text.SimpleDateFormat

/**
 * A plan or waybill and its action, by the "status" extra: "1" a scanned plan to take, "2" a quote
 * (on a shipper's bidding invitation when "way" is 2, else on a goods source), "3" a waybill to receive.
 * Extras: planNum, waybill (waybill number), way (waybill source). After the action the lists refresh.
 */
class ScanPlanActivity : BaseActivity<ScanPlanView, ScanPlanPresenter>(), ScanPlanView {
    private val status get() = intent.getStringExtra("status") ?: "1"
    private val planNum get() = intent.getStringExtra("planNum") ?: ""
    private val waybill get() = intent.getStringExtra("waybill") ?: ""
    private val bidding get() = intent.getIntExtra("way", 0) == 2
    private var data = ScanPlanBean()

    override fun getLayout(): Int = R.layout.activity_scan_plan

    override fun getTitleStr(): String = when (status) {
        "2" -> "报价抢单"
        "3" -> "立即接单"
        else -> "扫码接单"
    }

    override fun initPresenter(): ScanPlanPresenter = ScanPlanPresenter()

    override fun init(savedInstanceState: Bundle?) {
        // The offer field is shown only for quotes. For other statuses its text is still read on
        // click but is not sent.
        etOffer.visibility = if (status == "2") View.VISIBLE else View.GONE
        btnSure.text = if (status == "2") "提交报价" else "确认接单"
        // Disabled until findSucess arrives, because taking a plan and receiving a waybill send
        // ids from data, not from the extras.
        btnSure.isEnabled = false
        when {
            // && binds tighter than ||, so this reads as status 3, or status 2 with bidding. Both
            // of those look up by waybill number; a plain quote looks up by plan number.
            status == "3" || status == "2" && bidding -> mPresenter.dirverFindOrder(waybill)
            status == "2" -> mPresenter.goodsFindDetails(planNum)
            else -> mPresenter.planDetails(planNum)
        }
        btnSure.setOnClickListener {
            val offer = etOffer.text.toString().trim()
            when {
                // Receiving sends the waybillId of the fetched bean, even though the lookup used
                // the waybill number extra.
                status == "3" -> mPresenter.receiveWaybill(data.waybillId.toString())
                status == "2" && bidding -> mPresenter.dirverOffer(waybill, offer)
                status == "2" -> mPresenter.goodsOffer(planNum, offer)
                else -> mPresenter.scanCodePlan(data.orderPlanId)
            }
        }
    }

    override fun findSucess(data: ScanPlanBean) {
        this.data = data
        val day = SimpleDateFormat("yyyy-MM-dd")
        // The waybill line is added only when the bean carries a non-empty waybill number.
        tvPlanNum.text = "计划单号：${data.planSerialNum}" + if (data.waybillNum != "") "\n运单号：${data.waybillNum}" else ""
        tvFindName.text = "货主：${data.consignorName}/${data.consignorPhone}"
        tvSendAddress.text = "发货地：${data.deliveryProvince}${data.deliveryCity}${data.deliveryDistrictCode}"
        tvPutAddress.text = "收货地：${data.receiptProvince}${data.receiptCity}${data.receiptDistrictCode}"
        tvPieceNum.text = "货物：${data.goodsName}/${data.transportMileage}公里"
        tvCarType.text = "车型：${data.carType}"
        tvFindPieceTime.text = "装货时间：${RxTimeTool.milliseconds2String(data.deliveryTime, day)}——${RxTimeTool.milliseconds2String(data.asofTime, day)}"
        // Only waybills (status 3) show freight in hundredths, so 8800 shows as 88.0. Plans and
        // quotes show freightMoney as it is given.
        tvFreight.text = "运费：${if (status == "3") data.freight / 100.0 else data.freightMoney}元/${data.unit}"
        btnSure.isEnabled = true
    }

    override fun scanSucess(data: String) {
        RxToast.info(data)
        RxBus.getDefault().post(ReFreMainBean())
        RxBus.getDefault().post(RefreWayBillBean())
        finish()
    }

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}
}
