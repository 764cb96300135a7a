/*
 * Shows the details of one carrier plan and lets the user close it, issue orders against it or
 * open its waybills. init reads the plan serial number and ids from the launching intent, asks the
 * presenter for the plan, and picks which action area is shown from the tag extra. The presenter
 * answers through findSucess, which fills the views and keeps the bean in mData for the click
 * handlers. closeSucess broadcasts a refresh event on RxBus and closes the screen.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import android.view.View

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.bean.ReFreCarrierPlanBean
import com.pelterio.owner.utils.MyUtilJava
import kotlinx.android.synthetic.main.activity_carrier_plan_details.*

class CarrierPlanDetailsActivity : com.pelterio.owner.base.BaseActivity<com.pelterio.owner.ui.view.CarrierPlanDetailsView, com.pelterio.cfts.ui.presenter.CarrierPlanDetailsPresenter>(), com.pelterio.owner.ui.view.CarrierPlanDetailsView, View.OnClickListener {
    // Holds an empty bean until findSucess stores the presenter's response; onClick reads
    // carrierId and orderPlanId from it, so a tap before the response arrives sends the bean's
    // default values.
    var mData = com.pelterio.owner.bean.CarCookPlanBean()
    var planSerialNum = ""
    var orderPlanId = 0
    // Chooses the action area in init; only 5, 6 and 7 change visibility, and any other value,
    // including the default 1, leaves the layout's own visibility.
    var tag = 0
    var carrierId = 0
    override fun closeSucess(t: String) {
        RxToast.info("关闭成功")
        // Posts an empty ReFreCarrierPlanBean so RxBus subscribers can reload their plan lists
        // before this screen finishes.
        RxBus.getDefault().post(ReFreCarrierPlanBean())
        finish()

    }

    override fun refreData() {

    }

    override fun loadMore() {

    }

    override fun init(savedInstanceState: Bundle?) {
        planSerialNum = intent.getStringExtra("planSerialNum")
        orderPlanId = intent.getIntExtra("orderPlanId", 0)
        carrierId = intent.getIntExtra("carrierId", 0)
        tag = intent.getIntExtra("tag", 1)
        // The request is sent before the views are configured; its result arrives later through
        // findSucess.
        mPresenter.planDetails(planSerialNum)
        when (tag) {
            5 -> {
                llWaitGet.visibility = View.VISIBLE
                llPutPlan.visibility = View.GONE
                btnCheckWayBill.visibility = View.GONE
            }
            6 -> {
                llWaitGet.visibility = View.GONE
                llPutPlan.visibility = View.VISIBLE
                btnCheckWayBill.visibility = View.GONE
            }
            7 -> {
                llWaitGet.visibility = View.GONE
                llPutPlan.visibility = View.GONE
                btnCheckWayBill.visibility = View.VISIBLE
            }
        }
        btnClosePlan.setOnClickListener(this)
        btnPutPlan.setOnClickListener(this)
        // The waybill screen gets the ids from the intent extras, not from mData, so it works
        // before the plan details have loaded.
        btnCheckWayBill.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("orderPlanId", orderPlanId)
            bundle.putInt("carrierId", carrierId)
            RxActivityTool.skipActivity(context, CarrierWayBillActivity::class.java,bundle)
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun findSucess(t: com.pelterio.owner.bean.CarCookPlanBean) {
        this.mData = t
        tvFaHuoDi.text = t.sendAddrName
        tvShouHuoDi.text = t.putAddrName
        tvKillMllion.text = "${t.transportMileage}公里${t.roadType}"
        tvHuoWuName.text = t.goodsName
        tvHuoWuNum.text = t.meteringCompany
        // Money values arrive in hundredths and are divided by 100 for display, e.g.
        // goodsUnitPrice 1250 shows as 12.5 per metering unit.
        etHuoWuPrice.text = "${t.goodsUnitPrice / 100.0}元/${t.meteringCompany}"
        tvMei.text = "运费(元/${t.meteringCompany})"
        tvCarType.text = "${t.carType}-${t.carSize}"
        // The completion share is transNum / planNum * 100 kept to two decimals, e.g. 30 of 120
        // shows 25.0%.
        tvHuoWuAllNum.text = "总量${t.planNum}已完成${MyUtilJava.keepPrecision(t.transNum.toDouble() / t.planNum.toDouble() * 100, 2)}%"
        tvTimeStart.text = RxTimeTool.milliseconds2String(t.deliveryTime)
        tvTimeEnd.text = RxTimeTool.milliseconds2String(t.asofTime)

        tvMeteringCompany.text = when (t.measurementType) {
            "1" -> {
                "发货量"
            }
            "2" -> {
                "收货量"
            }
            "3" -> {
                "最大量"
            }
            "4" -> {
                "最小量"
            }
            else -> {
                ""
            }

        }
        tvYunNum.text = (t.freightMoney / 100.00).toString()
        // The same messageNum is shown as an amount when messageType is "1" and as a percentage
        // otherwise, both after dividing by 100.
        if (t.messageType == "1") {
            tvMessageNum.text = (t.messageNum.toDouble() / 100).toString()
        } else {
            tvMessageNum.text = "${t.messageNum.toDouble() / 100}%"
        }
        tvYuFuTime.text = if (t.imprestTime == "1") {
            "提货预付"
        } else {
            "到货预付"
        }
        // imprestIs decides both whether the advance-payment rows are visible and the yes/no text
        // beside them.
        if (t.imprestIs == "1") {
            llYuFu.visibility = View.VISIBLE

            tvIsYuFu.text = "是"

        } else {
            llYuFu.visibility = View.GONE
            tvIsYuFu.text = "否"
        }
        tvYuFuType.text = if (t.imprestPayType == "1") {
            "运费"
        } else {
            "油费"
        }
        if (t.imprestType == "1") {
            tvYuFuWay.text = "固定金额(${t.imprestNum / 100.00})"
        } else {
            tvYuFuWay.text = "固定比例${t.imprestNum / 100.00}%"
        }
        // lossType controls the visibility of the loss-exemption block, while lossIs and
        // lossNumType below fill its contents.
        if (t.lossType == "1") {
            llMianPei.visibility = View.VISIBLE
            isMianPei.text = "是"
        } else {
            llMianPei.visibility = View.GONE
            isMianPei.text = "否"
        }
        tvIsMianPei.text = when (t.lossIs) {
            "1" -> {
                "是"
            }
            else -> {
                "否"
            }
        }
        tvMianPeiFangAn.text = when (t.lossNumType) {
            "1" -> {
                "固定量(${t.lossNum / 100.00})"
            }
            "2" -> {
                "比例${t.lossNum / 100.00}%"
            }
            else -> {
                "无"
            }
        }

        tvIsZero.text = when (t.eraseZerolType) {
            "1" -> {
                "小数四舍五入"
            }
            "2" -> {
                "小数向上取整 "
            }
            "3" -> {
                "小数向下取整"
            }
            "4" -> {
                "五元"
            }
            "5" -> {
                "十元"
            }
            else -> {
                ""
            }

        }
        tvPayWay.text = when (t.settingType) {
            "1" -> {
                "到货现结"
            }
            "2" -> {
                "周期结算"
            }
            else -> {
                ""
            }

        }
        tvWeiTuoTime.text = RxTimeTool.milliseconds2String(t.commissionTime)
        tvFaRenName.text = t.sendName
        // An empty sender mobile falls back to the carrier's phone, so the phone row always shows
        // one of the two numbers.
        tvFaRenPhone.text = if (t.sendNameMobile != "") {
            t.sendNameMobile

        } else {
            t.carrierPhone
        }
        // The organisation row is hidden when sendTissueName is empty.
        if (t.sendTissueName != "") {
            rlZuZhi.visibility = View.VISIBLE
            tvZuZhiName.text = t.sendTissueName
        } else {
            rlZuZhi.visibility = View.GONE

        }

    }

    override fun initEventAndData() {

    }

    override fun getLayout(): Int {
        return com.pelterio.owner.R.layout.activity_carrier_plan_details
    }

    override fun getTitleStr(): String {
        return "计划详情"
    }

    override fun initPresenter(): com.pelterio.cfts.ui.presenter.CarrierPlanDetailsPresenter {
        return com.pelterio.cfts.ui.presenter.CarrierPlanDetailsPresenter()
    }

    // Handles the close and issue buttons registered in init; the waybill button has its own
    // listener.
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnClosePlan -> {
                // The close request uses the carrier id from the loaded plan, not the carrierId
                // extra.
                mPresenter.closePlan(planSerialNum, mData.carrierId)
            }
            R.id.btnPutPlan -> {
                val bundle = Bundle()
                bundle.putString("planNum", mData.orderPlanId)
                bundle.putString("meteringCompany", mData.meteringCompany)
                bundle.putString("planSerNum", planSerialNum)
                bundle.putInt("carrierId", carrierId)
                // The plan number is taken from the loaded plan as a string, while carrierId comes
                // from the intent, and this screen is finished once the issue-order screen opens.
                RxActivityTool.skipActivityAndFinish(context, IssueOrderActivity::class.java,bundle)
            }
        }

    }
}
