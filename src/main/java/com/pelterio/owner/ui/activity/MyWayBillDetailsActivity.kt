/*
 * Shows one waybill's details and opens map and bill-of-lading screens from them. init reads the
 * waybill number from the intent extra "num" and asks the presenter for the details; findSucess
 * stores the result in mData and fills the views. Every click handler reads mData, so until the
 * details arrive they send the values of an empty WayBillDetailsBean. The map buttons set tag
 * before the car-location request, and findCarSuccess forwards that tag. tvShowAddress starts a
 * chain: findSendSuccess fills addressBean and only then requests the track, which
 * findCarAddressSuccess passes on to MapActivity.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxTimeTool
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.CarAddressBean
import com.pelterio.owner.bean.FindCarLocationBean
import com.pelterio.owner.bean.NowAddressBean
import com.pelterio.owner.bean.WayBillDetailsBean
import com.pelterio.owner.ui.presenter.MyWayBillDetailsPresenter
import com.pelterio.owner.ui.view.MyWayBillDetailsView
import kotlinx.android.synthetic.main.activity_my_way_bill_details.*

class MyWayBillDetailsActivity : BaseActivity<MyWayBillDetailsView, MyWayBillDetailsPresenter>(), MyWayBillDetailsView {
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_way_bill_details
    }

    override fun getTitleStr(): String {
        return "运单详情"
    }

    override fun initPresenter(): MyWayBillDetailsPresenter {
        return MyWayBillDetailsPresenter()
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    var longitude = ""
    var latitude = ""
    // Holds "send" or "get". Each map button sets it right before its request, so findCarSuccess
    // forwards the button pressed last.
    var tag = "send"
    var addressBean = NowAddressBean()
    var carAddressBean = ArrayList<CarAddressBean>()
    var mData = WayBillDetailsBean()
    override fun init(savedInstanceState: Bundle?) {
        val stringExtra = intent.getStringExtra("num")
        mPresenter.findWayBillDetails(stringExtra)
        // Both bill buttons open BillLadingActivity with the same keys. Tag "3" pairs with
        // pickGoodsNum as num, and tag "4" pairs with receiptAmount.
        tvFaHuoDan.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("waybillNum", mData.waybillNum)
            bundle.putString("tag", "3")
            bundle.putString("num", mData.pickGoodsNum.toString() + "")
            bundle.putString("unit", mData.unit + "")
            RxActivityTool.skipActivity(context, BillLadingActivity::class.java, bundle)
        }
        tvShouHuoDan.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("waybillNum", mData.waybillNum)
            bundle.putString("tag", "4")
            bundle.putString("num", mData.receiptAmount.toString() + "")
            bundle.putString("unit", mData.unit + "")
            RxActivityTool.skipActivity(context, BillLadingActivity::class.java, bundle)
        }

        btnFaHuoMap.setOnClickListener {
            tag = "send"
            // The second argument is 4 for this delivery button and 5 for the receipt button
            // below. The response is handled in findCarSuccess, which reads tag.
            mPresenter.findCarLocationByWaybillNum(mData.waybillNum, 4)
            longitude = mData.deliveryLongitude
            latitude = mData.deliveryLatitude
        }
        btnShouHuo.setOnClickListener {
            tag = "get"
            mPresenter.findCarLocationByWaybillNum(mData.waybillNum, 5)
            longitude = mData.receiptLongitude
            latitude = mData.receiptLatitude
        }
        tvShowAddress.setOnClickListener {
            mPresenter.findWaybillPickU(mData.waybillNum)
        }
    }

    override fun findCarSuccess(t: FindCarLocationBean) {
        val bundle = Bundle()
        bundle.putString("s", t.deliveryLongitude.toString() + "")
        bundle.putString("t", t.deliveryLatitude.toString() + "")
        bundle.putString("tag", tag)
        // Key "cart" carries railLatitude and key "cars" carries railLongitude, so the receiving
        // screen must read them with this pairing.
        bundle.putDouble("cart", t.railLatitude)
        bundle.putDouble("cars", t.railLongitude)
        RxActivityTool.skipActivity(context, MapMakerActivity::class.java, bundle)
    }

    override fun findSendSuccess(t: NowAddressBean) {
        // addressBean is set before the locus request goes out, because findCarAddressSuccess
        // reads it when building the map bundle.
        addressBean = t
        mPresenter.findWaybillLocus(mData.waybillNum)
    }

    override fun findCarAddressSuccess(t: List<CarAddressBean>) {
        // The list is replaced rather than appended to, so repeated requests do not pile up points
        // from earlier responses.
        carAddressBean.clear()
        carAddressBean.addAll(t)
        val bundle = Bundle()
        // These six coordinates must hold numeric strings. Only the receipt pair of addressBean
        // falls back to 0.0 when empty; for example, an empty receiptLatitude gives getr = 0.0.
        bundle.putDouble("fd", mData.deliveryLongitude.toDouble())
        bundle.putDouble("fr", mData.deliveryLatitude.toDouble())
        bundle.putDouble("sd", mData.receiptLongitude.toDouble())
        bundle.putDouble("sr", mData.receiptLatitude.toDouble())
        bundle.putDouble("sendd", addressBean.deliveryLongitude.toDouble())
        bundle.putDouble("sendr", addressBean.deliveryLatitude.toDouble())
        bundle.putDouble("getd", if (TextUtils.isEmpty(addressBean.receiptLongitude)) 0.0 else addressBean.receiptLongitude.toDouble())
        bundle.putDouble("getr", if (TextUtils.isEmpty(addressBean.receiptLatitude)) 0.0 else addressBean.receiptLatitude.toDouble())
        bundle.putSerializable("car", carAddressBean)
        RxActivityTool.skipActivity(context, MapActivity::class.java, bundle)
    }

    //运单详情
    override fun findSucess(t: WayBillDetailsBean) {
        mData = t
        tvSendName.text = t.consignorName
        tvSendPhone.text = t.consignorPhone
        tvSendPiece.text = t.goodsName
        // Views are paired by this code, not by their ids. tvGetName and tvGetPhone show the
        // driver, and tvFaPhone shows the consignee's phone.
        tvGetName.text = t.driverName
        tvFaPhone.text = t.consigneePhone
        tvGetPhone.text = t.driverPhone
        // Quantities are joined directly to the unit with no space, so signInNum 30 with unit "t"
        // shows "30t".
        tvFaGetNum.text = t.signInNum.toString() + t.unit + ""
        tvGetPlaNum.text = t.plateNum
        tvGetAddress.text = t.receiptProvince + t.receiptCity + t.receiptDistrictCode + t.receiptDetailedAddr
        tvPutName.text = t.consigneeName
        tvSendAddress.text = t.deliveryProvince + t.deliveryCity + t.deliveryDistrictCode + t.deliveryDetailedAddr
        tvZhiFu.text = t.settingType
        tvKuiSun.text = t.lossNum.toString() + ""
        tvSendNum.text = t.pickGoodsNum.toString() + t.unit + ""
        // freight and goodsPrice are divided by 100.0 for display. For example, freight 12550
        // becomes "125.5元/" followed by the unit.
        tvYunFei.text = (t.freight / 100.0).toString() + "元/" + t.unit+""
        tvSendMoney.text = (t.goodsPrice / 100.0).toString() + "元/" + t.unit+""
        tvGetNum.text = t.receiptAmount.toString() + t.unit + ""
        tvSendTime.text = t.createTime
        // A zero timestamp hides its view. Views are only ever hidden here, so a later call with a
        // nonzero date leaves them hidden. A zero orderDate hides both tvGetTime and tvDaoTime.
        if (t.orderDate.toInt() == 0) {
            tvGetTime.visibility = View.GONE
            tvDaoTime.visibility = View.GONE
        }
        if (t.signInDate.toInt() == 0) {
            tvQiansHOUtIME.visibility = View.GONE
        }

        // Visibility here depends on deliveryStartDate, while the text set below comes from
        // pickGoodsDate.
        if (t.deliveryStartDate.toInt() == 0) {
            //货物托运时间
            tvFaHuoTime.visibility = View.GONE
        }
        if (t.arriveReceiveTime.toInt() == 0) {
            //实收货物时间
            tvSHouHuoTime.visibility = View.GONE
        }
        if (t.receiptTime.toInt() == 0) {
            tvHuiDanTime.visibility = View.GONE
        }
        if (t.unloadDate.toInt() == 0) {
            tvTimeXieHuoTime.visibility = View.GONE
        }
        // Text is set even on hidden views; each millisecond value is formatted as a date string.
        tvGetTime.text = RxTimeTool.milliseconds2String(t.orderDate) + ""
        tvDaoTime.text = RxTimeTool.milliseconds2String(t.arriveDeliveryTime) + ""
        tvHuiDanTime.text = RxTimeTool.milliseconds2String(t.receiptTime) + ""
        tvQiansHOUtIME.text = RxTimeTool.milliseconds2String(t.signInDate) + ""
        tvFaHuoTime.text = RxTimeTool.milliseconds2String(t.pickGoodsDate) + ""

        tvSHouHuoTime.text = RxTimeTool.milliseconds2String(t.arriveReceiveTime) + ""
        tvTimeXieHuoTime.text = RxTimeTool.milliseconds2String(t.unloadDate) + ""
        // Distances are shown as the raw number followed by the kilometre suffix.
        tvdistanceFromPlaceOfDelivery.text = t.distanceFromPlaceOfDelivery.toString() + "公里"
        tvdistanceFromPlaceOfReceipt.text = t.distanceFromPlaceOfReceipt.toString() + "公里"
    }
}
