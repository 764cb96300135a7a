/*
 * Looks up one waybill by the scanned code, shows its parties, places, goods and freight, and lets
 * the driver save it. init asks the presenter for the details. findSucess keeps the reply in data
 * and only then enables the button, whose click sends data.waybillNum to saveRipe. savaSucess
 * tells the main and waybill lists over RxBus to refresh, then closes the screen.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import com.blankj.rxbus.RxBus
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.MyCarCookBean
import com.pelterio.owner.bean.ReFreMainBean
import com.pelterio.owner.bean.RefreWayBillBean
import com.pelterio.owner.ui.presenter.MyCookCarPresenter
import com.pelterio.owner.ui.view.MyCookCarView
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_my_cook_car.*

/** The directly dispatched waybill of the scanned "code" extra; saving makes it the driver's. */
class MyCookCarActivity : BaseActivity<MyCookCarView, MyCookCarPresenter>(), MyCookCarView {
    private var data = MyCarCookBean()

    override fun getLayout(): Int = R.layout.activity_my_cook_car

    override fun getTitleStr(): String = "运单信息"

    override fun initPresenter(): MyCookCarPresenter = MyCookCarPresenter()

    override fun init(savedInstanceState: Bundle?) {
        // Stays disabled until findSucess has stored the looked-up bean, so a click cannot send
        // the default bean's waybill number.
        btnSave.isEnabled = false
        btnSave.setOnClickListener { mPresenter.saveRipe(data.waybillNum) }
        mPresenter.findInfoByCode(intent.getStringExtra("code") ?: "")
    }

    override fun findSucess(data: MyCarCookBean) {
        this.data = data
        tvBillNum.text = "运单号：${data.waybillNum}"
        tvFindName.text = "货主：${data.consignorName}/${data.consignorPhone}"
        tvSendAddress.text = "发货地：${data.deliveryProvince}${data.deliveryCity}${data.deliveryDistrictCode}"
        tvPutAddress.text = "收货地：${data.receiptProvince}${data.receiptCity}${data.receiptDistrictCode}"
        tvPieceNum.text = "货物：${data.goodsName}/${data.transportMileage}公里"
        // freight is divided by 100 for display, so a value of 12345 shows as 123.45 followed by
        // the unit.
        tvFindYunNum.text = "运费：${data.freight / 100.0}元/${data.unit}"
        btnSave.isEnabled = true
    }

    override fun savaSucess(data: String) {
        RxToast.info(data)
        // Both events are posted so that the main screen and the waybill list reload and include
        // the newly saved waybill.
        RxBus.getDefault().post(ReFreMainBean())
        RxBus.getDefault().post(RefreWayBillBean())
        finish()
    }

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}
}
