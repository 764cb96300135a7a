/*
 * Shows the home screen of the owner/driver app: a wallet summary, waybill counters, the current
 * waybill card, a banner and entry points to many other screens. Data flows one way: init and the
 * refresh paths call HomeFragmentPresenter, which reports back through the HomeFragmentView
 * callbacks; these fill the views and may open dialogs. The last plan record is kept in mData so
 * that onClick can route btnGetPlan by its waybillStatus. QR scanning first obtains camera and
 * then storage permission, with onRequestPermissionsResult re-entering startQrCode. A version
 * check can lead to downFile and then installApp.
 */
package com.pelterio.owner.ui.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.maning.updatelibrary.InstallUtils
import com.stx.xhb.xbanner.XBanner
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxAppTool
import com.vondear.rxtool.RxPermissionsTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.App
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseFragment
import com.pelterio.owner.bean.CheckOutFragmentBean
import com.pelterio.owner.bean.CodeBean
import com.pelterio.owner.bean.HomeBillBean
import com.pelterio.owner.bean.OpenScanBean
import com.pelterio.owner.bean.OwnerWalletBean
import com.pelterio.owner.bean.QueryPasswrodBean
import com.pelterio.owner.bean.ReFreMainBean
import com.pelterio.owner.bean.ReFrePassBean
import com.pelterio.owner.bean.VersionBean
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.http.HttpFileCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.activity.CarAttesTaion
import com.pelterio.owner.ui.activity.CarListActivity
import com.pelterio.owner.ui.activity.DirverAttesTation
import com.pelterio.owner.ui.activity.MyCookCarActivity
import com.pelterio.owner.ui.activity.QueryGetPieceActivity
import com.pelterio.owner.ui.activity.ScanPlanActivity
import com.pelterio.owner.ui.activity.carrier.AddCarrierActivity
import com.pelterio.owner.ui.activity.carrier.AddOwnerActivity
import com.pelterio.owner.ui.activity.carrier.CollectionActivity
import com.pelterio.owner.ui.activity.wallet.BankListActivity
import com.pelterio.owner.ui.activity.wallet.MyWalletActivity
import com.pelterio.owner.ui.activity.wallet.SetPassWordActivity
import com.pelterio.owner.ui.activity.wallet.WalletDetailsActivity
import com.pelterio.owner.ui.activity.wallet.WithDrawListActivity
import com.pelterio.owner.ui.presenter.HomeFragmentPresenter
import com.pelterio.owner.ui.view.HomeFragmentView
import com.pelterio.owner.utils.MapUtils
import com.pelterio.owner.utils.MyUtilJava
import com.pelterio.owner.utils.StatusBarUtils
import com.pelterio.owner.utils.UpdateUtils
import com.pelterio.owner.zxing.android.CaptureActivity

import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.view.*

import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat

class HomeFragment : BaseFragment<HomeFragmentView, HomeFragmentPresenter>(), HomeFragmentView,
    View.OnClickListener {

    /**
     * Assigned only inside downFile, so it must not be read before a download has started.
     */
    internal lateinit var okHttp: OkHttp
    /**
     * Shared by all six account-status dialogs; showAlertAdDialg(Int) creates a new Dialog for
     * each call made while none is showing, and dialogView holds the layout chosen for that tag.
     */
    private var dialog: Dialog? = null
    private var dialogView: View? = null
    /**
     * Version-update dialog; it is built on the first QuerySuccess that needs it and reused after
     * that.
     */
    private var reDialog: Dialog? = null
    /**
     * Built lazily by showWayBillDia and reused after that, so the inflated view and its listeners
     * are created only once.
     */
    private var wayBilldialog: Dialog? = null
    private var wayBilldialogView: View? = null
    /**
     * Holds the state string from querySucess and defaults to "0"; llTiXian goes to the withdraw
     * list only when it is "1", so taps made before the query returns go to SetPassWordActivity.
     */
    var state="0"


    /**
     * Called after queryPassWord, which runs in init and again on every ReFrePassBean event.
     */
    override fun querySucess(t: QueryPasswrodBean) {
        state= t.state
    }

    /**
     * Only the exact string "1" opens the waybill prompt; any other reply does nothing.
     */
    override fun findDriverWayBillSuccess(t: String) {
      if(t=="1"){
          showWayBillDia()
      }

    }


    /**
     * Amounts arrive in hundredths and are divided by 100.0, so Double.toString decides the text:
     * 12345 shows "123.45" and 500 shows "5.0". The wallet total adds a prefix and a trailing ">".
     */
    override fun findMoneySucess(t: OwnerWalletBean) {
        mRootView!!.tvMoney.text=(t.availableMoney /100.0).toString()
        mRootView!!.tvDrawIng.text=(t.withdrawMoney /100.0).toString()
        mRootView!!.tvWaitPay.text=(t.pendingPaymentMoney  /100.0).toString()
        mRootView!!.tvWallet.text="总余额￥"+t.money/100.0+">"
    }

    /**
     * Any currentVersion other than "1" opens the update dialog. Because reDialog is built only
     * once, a later call shows the content from the first call.
     */
    override fun QuerySuccess(s: VersionBean) {
        if (s.currentVersion != "1") {
            showAlertAdDialg(s)
        }
    }

    /**
     * The six status callbacks below pass a fixed tag to showAlertAdDialg: 1 no car, 2 no driver,
     * 3 car timed, 4 driver timed, 6 driver disabled, 5 car disabled. The tag picks both the
     * layout and the action of the dialog's button.
     */
    override fun notCar() {
        showAlertAdDialg(1)
    }

    override fun notDriver() {
        showAlertAdDialg(2)
    }

    override fun carTimed() {
        showAlertAdDialg(3)
    }

    override fun driverTimed() {
        showAlertAdDialg(4)
    }

    override fun driverDisable() {
        showAlertAdDialg(6)
    }

    override fun carDisable() {
        showAlertAdDialg(5)
    }


    /**
     * After a successful scan, the plan card and the counters are reloaded so both show the new
     * waybill.
     */
    override fun scanSucess(t: String) {
        RxToast.info("接单成功")
        mPresenter!!.findHomePlan()
        mPresenter!!.statisticsWaybill()
    }

    /**
     * Each counter is written with toString, so a count of 0 shows "0" and the label is never
     * hidden.
     */
    override fun homeBillNum(t: HomeBillBean) {
        mRootView!!.tvDaiJieDanNum.text = t.waitingWaybill.toString()
        mRootView!!.tvDaiQiangDanNum.text = t.waitingRobWaybill.toString()
        mRootView!!.tvQiangDanIngNum.text = t.robbingWaybill.toString()
        mRootView!!.tvIsFinishBillNum.text = t.complate.toString()
    }

    /**
     * An empty waybillNum means there is no current plan and shows the empty layout. Otherwise it
     * stores the record in mData and fills the card. The views reached by each status are listed
     * below.
     */
    override fun findSucess(t: WayBillBean.RecordsBean) {
        if ("" != t.waybillNum) {
            mRootView!!.rlNotPlan.visibility = View.GONE
            mRootView!!.ilHavePlan.visibility = View.VISIBLE
            // Stored before the views are filled, so btnGetPlan acts on this record even if a
            // later line throws.
            mData = t
            mRootView!!.tvSendAddress.text = t.deliveryProvince + t.deliveryCity
            mRootView!!.tvPutAddress.text = t.receiptProvince + t.receiptCity
            mRootView!!.tvPieceNum.text = t.goodsName + "/" + t.transportMileage + "公里"
            mRootView!!.tvHomeUser.text = t.consignorName + "/" + t.consignorPhone
            // An empty distance shows "0公里". Otherwise the raw string gets the suffix, so "12.5"
            // becomes "12.5公里".
            mRootView!!.tvDistance.text = if ("" != t.distance) {
                t.distance + "公里"
            } else {
                "0公里"
            }
            // Only pubType "1", "2" and "3" show the red badge, each with its own label; any other
            // value, null included, hides it.
            val pubType = t.pubType
            when (pubType) {
                "1" -> {
                    mRootView!!.tvRedType.visibility = View.VISIBLE
                    mRootView!!.tvRedType.text = "熟车"
                }
                "2" -> {
                    mRootView!!.tvRedType.visibility = View.VISIBLE
                    mRootView!!.tvRedType.text = "常跑"
                }
                "3" -> {
                    mRootView!!.tvRedType.visibility = View.VISIBLE
                    mRootView!!.tvRedType.text = "附近"
                }
                else -> {
                    mRootView!!.tvRedType.visibility = View.GONE
                }
            }

            // Both map listeners capture this call's record t, not mData, and are replaced every
            // time a non-empty record arrives. The coordinates are passed as strings.
            mRootView!!.tvStartMap.setOnClickListener {
                context?.let { ctx ->
                    MapUtils.setUpMapByMine(
                        ctx,
                        t.deliveryDetailedAddr, t.deliveryLatitude.toString(),
                        t.deliveryLongitude.toString()
                    )
                }
            }

            mRootView!!.tvEndMap.setOnClickListener {
                context?.let { ctx ->
                    MapUtils.setUpMapByMine(
                        ctx,
                        t.receiptDetailedAddr, t.receiptLatitude.toString(),
                        t.receiptLongitude.toString()
                    )
                }

            }
            // The views set here are not reset between statuses. tvEndAddress is written only for
            // statuses 3 to 7, and a status outside 1 to 7 leaves the card exactly as the previous
            // record left it.
            when (t.waybillStatus) {
                1 -> {
                    if (t.status == 1) {
                        mRootView!!.tvBlueType.text = "待报价"
                        mRootView!!.btnGetPlan.visibility = View.VISIBLE
                        mRootView!!.tvTitleBill.visibility = View.VISIBLE
                        mRootView!!.tvBillMoney.visibility = View.VISIBLE

                    } else {
                        // The freight is divided by 100.0 the same way as the wallet amounts (for
                        // example 8800 becomes "88.0"), but the title, amount and button are
                        // hidden a few lines later in this branch.
                        mRootView!!.tvTitleBill.text = "运费"
                        mRootView!!.tvBillMoney.text = (t.freight / 100.0).toString()
                        mRootView!!.tvBlueType.text = "请耐心等待抢单确认"
                        mRootView!!.btnGetPlan.visibility = View.GONE
                        mRootView!!.tvTitleBill.visibility = View.GONE
                        mRootView!!.tvBillMoney.visibility = View.GONE
                    }
                    // Set after both branches, so status 1 always carries this button text, even
                    // while the button is hidden.
                    mRootView!!.btnGetPlan.text = "报价抢单"

                }
                2 -> {
                    mRootView!!.btnGetPlan.visibility = View.VISIBLE
                    mRootView!!.tvBlueType.text = "待接单"
                    mRootView!!.btnGetPlan.text = "立即接单"

                }

                // Statuses 3 and 4 show identical text, as do 5 and 6.
                3 -> {
                    mRootView!!.tvEndAddress.text = "距提货地"
                    mRootView!!.btnGetPlan.visibility = View.VISIBLE
                    mRootView!!.tvBlueType.text = "待提货"
                    mRootView!!.btnGetPlan.text = "确认提货"
                }

                4 -> {
                    mRootView!!.tvEndAddress.text = "距提货地"
                    mRootView!!.btnGetPlan.visibility = View.VISIBLE
                    mRootView!!.tvBlueType.text = "待提货"
                    mRootView!!.btnGetPlan.text = "确认提货"
                }

                5 -> {
                    mRootView!!.tvEndAddress.text = "距卸货地"
                    mRootView!!.btnGetPlan.visibility = View.VISIBLE
                    mRootView!!.tvBlueType.text = "待卸货"
                    mRootView!!.btnGetPlan.text = "卸货确认"

                }
                6 -> {
                    mRootView!!.tvEndAddress.text = "距卸货地"
                    mRootView!!.btnGetPlan.visibility = View.VISIBLE
                    mRootView!!.tvBlueType.text = "待卸货"
                    mRootView!!.btnGetPlan.text = "卸货确认"

                }
                // For status 7 the distance field is reused to show unloadDate, formatted from
                // milliseconds as "yyyy-MM-dd HH:mm".
                7 -> {
                    mRootView!!.tvEndAddress.text = "卸货时间"
                    mRootView!!.btnGetPlan.visibility = View.VISIBLE
                    mRootView!!.tvBlueType.text = "待回单"
                    mRootView!!.btnGetPlan.text = "立即回单"
                    mRootView!!.tvDistance.text =
                        RxTimeTool.milliseconds2String(t.unloadDate, SimpleDateFormat("yyyy-MM-dd HH:mm"))
                }
            }
        } else {
            // Only the two containers are switched here; the old card contents stay in the hidden
            // layout, and mData keeps the last non-empty record.
            mRootView!!.rlNotPlan.visibility = View.VISIBLE
            mRootView!!.ilHavePlan.visibility = View.GONE
        }
    }

    /**
     * Starts as an empty RecordsBean, so a btnGetPlan tap before findSucess fills it is routed by
     * that object's default waybillStatus.
     */
    var mData: WayBillBean.RecordsBean = WayBillBean.RecordsBean()

    /**
     * Request code that onActivityResult checks for the result from CaptureActivity.
     */
    private val REQUEST_CODE_SCAN = 11002


    /**
     * One handler for every clickable view registered in init, picked by view id.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.llScanPlan -> {
                // If camera permission is already granted, startQrCode runs straight away.
                // Otherwise the request uses code 11003, and onRequestPermissionsResult starts the
                // scan once it is granted.
                val currentContext = context
                if (currentContext != null &&
                    ContextCompat.checkSelfPermission(currentContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                ) {
                    startQrCode()
                } else {
                    activity?.let {
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), 11003)
                    }
                }
            }
            R.id.btnGetPlan -> {
                // Routes by the stored record's waybillStatus; a status outside 1 to 7 does
                // nothing.
                when (mData.waybillStatus) {
                    1 -> {
                        val bundle = Bundle()
                        // Status 1 sends "status" "2" along with the waybill number. The status 2
                        // branch below sends "1" and no waybill number.
                        bundle.putString("status", "2")
                        bundle.putString("planNum", mData.planSerialNum)
                        bundle.putInt("way", mData.waybillSrc)
                        bundle.putString("waybill", mData.waybillNum.toString())
                        RxActivityTool.skipActivity(context, ScanPlanActivity::class.java, bundle)
                    }
                    2 -> {
                        // For waybillSrc 3, 4 or 7 the waybill is accepted directly through the
                        // presenter without opening a screen; the scanSucess callback then reloads
                        // the card.
                        if (mData.waybillSrc == 3 || mData.waybillSrc == 4 || mData.waybillSrc == 7) {
                            mPresenter.receiveWaybill(mData.waybillId.toString())
                        } else {
                            val bundle = Bundle()
                            bundle.putString("status", "1")
                            bundle.putString("planNum", mData.planSerialNum)
                            bundle.putInt("way", mData.waybillSrc)
                            RxActivityTool.skipActivity(context, ScanPlanActivity::class.java, bundle)
                        }
                    }
                    // Statuses 3 to 7 all open QueryGetPieceActivity with the whole record under
                    // "tag".
                    3 -> {

                            val bundle = Bundle()
                            // The cast needs RecordsBean to implement Serializable;
                            // putSerializable then stores the record itself in the bundle.
                            bundle.putSerializable("tag", mData as Serializable)
                            RxActivityTool.skipActivity(context, QueryGetPieceActivity::class.java,bundle)

                    }
                    4 -> {

                        val bundle = Bundle()
                        bundle.putSerializable("tag", mData as Serializable)
                        RxActivityTool.skipActivity(context, QueryGetPieceActivity::class.java,bundle)
                    }
                    5 -> {

                        val bundle = Bundle()
                        bundle.putSerializable("tag", mData as Serializable)
                        RxActivityTool.skipActivity(context, QueryGetPieceActivity::class.java,bundle)
                    }
                    6 -> {

                            val bundle = Bundle()
                            bundle.putSerializable("tag", mData as Serializable)
                            RxActivityTool.skipActivity(context, QueryGetPieceActivity::class.java,bundle)

                    }
                    7 -> {
                            val bundle = Bundle()
                            bundle.putSerializable("tag", mData as Serializable)
                            RxActivityTool.skipActivity(context, QueryGetPieceActivity::class.java,bundle)
                    }
                }
            }
            // These taps only post CheckOutFragmentBean events for subscribers elsewhere; three
            // counters post the same (2, "waitGet") pair.
            R.id.tvLookPiece -> RxBus.getDefault().post(CheckOutFragmentBean(1, ""))
            R.id.llJieDan -> RxBus.getDefault().post(CheckOutFragmentBean(2, "waitGet"))
            R.id.llQiangDan -> RxBus.getDefault().post(CheckOutFragmentBean(2, "waitGet"))
            R.id.llQiangDanYin -> RxBus.getDefault().post(CheckOutFragmentBean(2, "waitGet"))
            R.id.llFinish -> RxBus.getDefault().post(CheckOutFragmentBean(2, "finish"))
            // Collection, withdraw, details and bank all require the saved IDCARDSTATUS to be "1";
            // any other value, a missing one included, shows the tag 2 dialog.
            R.id.llCollection ->
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    RxActivityTool.skipActivity(context, CollectionActivity::class.java)
                } else {
                    showAlertAdDialg(2)
                }

            R.id.tvShowWayBill -> RxBus.getDefault().post(CheckOutFragmentBean(2, "all"))

            R.id.llTiXian -> {
                if (RxSPTool.getString(
                        context,
                        AppConstant.IDCARDSTATUS
                    ) == "1"
                ) {
                    // Second gate for withdrawal: state comes from querySucess, and any value
                    // other than "1" sends the user to set a password.
                    if(state=="1"){
                        RxActivityTool.skipActivity(context, WithDrawListActivity::class.java)
                    }else{
                        RxActivityTool.skipActivity(context, SetPassWordActivity::class.java)
                    }
                } else {
                    showAlertAdDialg(2)
                }
            }
            R.id.llDetails -> {
                if (RxSPTool.getString(
                        context,
                        AppConstant.IDCARDSTATUS
                    ) == "1"
                ) {
                    RxActivityTool.skipActivity(context, WalletDetailsActivity::class.java)
                } else {
                    showAlertAdDialg(2)
                }

            }
            R.id.llBank -> {
                if (RxSPTool.getString(
                        context,
                        AppConstant.IDCARDSTATUS
                    ) == "1"
                ) {
                    RxActivityTool.skipActivity(context, BankListActivity::class.java)
                } else {
                    showAlertAdDialg(2)
                }

            }
            // The wallet link is the only wallet entry that is not gated by IDCARDSTATUS.
            R.id.tvWallet -> RxActivityTool.skipActivity(context, MyWalletActivity::class.java)
        }

    }

    /**
     * Permissions are checked one at a time: a missing camera permission asks with 11003 and
     * returns, and a missing storage permission asks with 11004 and returns. Each grant re-enters
     * this method, so a user with neither permission sees two prompts before the scanner opens.
     */
    private fun startQrCode() {
        // 申请相机权限
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // requireContext throws if the fragment is detached, unlike the null check in onClick.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 11003)
            return
        }

        // 申请文件读写权限
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Reached only once the camera permission is granted.
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                11004
            )
            return
        }

        // 二维码扫码
        val intent = Intent(context, CaptureActivity::class.java)
        // The scan text comes back in onActivityResult under REQUEST_CODE_SCAN.
        startActivityForResult(intent, REQUEST_CODE_SCAN)
    }

    /**
     * Only the first grant result is read, which matches the single-permission requests made in
     * startQrCode. Any other request code, such as the startup permission batch, is ignored here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // A grant calls startQrCode again, which then checks the next permission; a denial
            // only shows a toast.
            11003 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode()
                } else {
                    RxToast.info("请至权限中心打开本应用的相机访问权限")
                }
            11004 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode()
                } else {
                    RxToast.info("请至权限中心打开本应用的文件读写权限")
                }
        }
    }

    /**
     * Only a RESULT_OK from the scanner with a non-null Intent is handled; a cancelled scan does
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理二维码扫描结果
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //返回的文本内容
                val content = data.getStringExtra("qr_scan_result")
                // Malformed JSON is caught and becomes null. A missing extra gives a null string,
                // which Gson turns into null as well, so both end at the "invalid code" toast.
                val fromJson = try { Gson().fromJson(content, CodeBean::class.java) } catch (e: JsonSyntaxException) { null }
                if (fromJson == null) {
                    RxToast.info("无效二维码")
                    return
                }
                val bundle = Bundle()
                // Type "1" opens the plan screen with planSerialNum. Types "4" and "5" open the
                // carrier and owner screens with code. Every other type, null included, falls
                // through to MyCookCarActivity.
                when {
                    fromJson.type == "1" -> {
                        bundle.putString("planNum", fromJson.planSerialNum)
                        bundle.putString("way", "1")
                        bundle.putString("status", "1")
                        RxActivityTool.skipActivity(context, ScanPlanActivity::class.java, bundle)
                    }
                    fromJson.type == "4" -> {
                        bundle.putString("code", fromJson.code)
                        RxActivityTool.skipActivity(context, AddCarrierActivity::class.java, bundle)
                    }
                    fromJson.type == "5" -> {
                        bundle.putString("code", fromJson.code)
                        RxActivityTool.skipActivity(context, AddOwnerActivity::class.java, bundle)
                    }
                    else -> {
                        // The fallback branch also passes only code, so a QR code of an unknown
                        // type still opens this screen.
                        bundle.putString("code", fromJson.code)
                        RxActivityTool.skipActivity(context, MyCookCarActivity::class.java, bundle)
                    }
                }

            }
        }
    }

    override fun initPresenter(): HomeFragmentPresenter {
        return HomeFragmentPresenter()
    }

    /**
     * Runs once per view creation. It wires listeners, starts the first presenter requests, sets
     * up the RxBus subscriptions and the banner, and requests runtime permissions. The
     * subscriptions are registered with this fragment as their owner.
     */
    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtils.with(activity).init()
        // The user id is read from shared preferences; this request is repeated on
        // pull-to-refresh.
        mPresenter.getCustomer(RxSPTool.getString(context, AppConstant.USERID))
        mRootView!!.llScanPlan.setOnClickListener(this)
        mRootView!!.btnGetPlan.setOnClickListener(this)
        mRootView!!.tvLookPiece.setOnClickListener(this)
        mRootView!!.llJieDan.setOnClickListener(this)
        mRootView!!.llQiangDan.setOnClickListener(this)
        mRootView!!.llQiangDanYin.setOnClickListener(this)
        mRootView!!.llFinish.setOnClickListener(this)
        mRootView!!.llCollection.setOnClickListener(this)
        mRootView!!.llTiXian.setOnClickListener(this)
        mRootView!!.llDetails.setOnClickListener(this)
        mRootView!!.llBank.setOnClickListener(this)
        mRootView!!.tvWallet.setOnClickListener(this)
        mRootView!!.tvShowWayBill.setOnClickListener(this)
        // findHomePlan feeds findSucess and statisticsWaybill feeds homeBillNum. These two calls
        // always run together in every refresh path here.
        mPresenter!!.findHomePlan()
        mPresenter!!.statisticsWaybill()
        mRootView!!.refreshLayout.setEnableRefresh(true)
        mRootView!!.refreshLayout.setEnableLoadMore(false)
        mRootView!!.refreshLayout.setEnableLoadMore(false)
        // Fills state through querySucess before the withdraw button is likely to be tapped.
        mPresenter.queryPassWord()
        // findAuthStatus runs in the UpdateUtils callback, so the account-status dialogs come
        // after the update check has finished.
        UpdateUtils.checkUpdate(context, activity, "home") { mPresenter.findAuthStatus() }
        mPresenter.findDriverOrderWaybill()

        // Sticky subscription with an empty handler: a pending App event is delivered and
        // discarded.
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<App>() {
            override fun onEvent(t: App) {

            }
        })
        // Reloads the customer, auth status, plan and counters. finishRefresh(2000) closes the
        // indicator after 2000 ms whether or not the requests have returned.
        refreshLayout?.setOnRefreshListener {
            mPresenter.getCustomer(RxSPTool.getString(context, AppConstant.USERID))
            mPresenter.findAuthStatus()
            mPresenter!!.findHomePlan()
            mPresenter!!.statisticsWaybill()
            it.finishRefresh(2000)
        }

        // The banner holds one local image; the adapter loads arrayList[position] with Glide, so
        // the list and setData must stay in step.
        val arrayList = ArrayList<Int>()
        arrayList.add(R.mipmap.banner)
        mRootView!!.xbanner_view.setData(arrayList, null)
        mRootView!!.xbanner_view.setmAdapter(
            XBanner.XBannerAdapter { banner, model, view, position ->
                Glide.with(requireContext()).load(arrayList[position]).into(view as ImageView)
            })

        // Banner taps are received but have no effect.
        mRootView!!.xbanner_view.setOnItemClickListener { banner, model, view, position ->

        }

        // A ReFreMainBean from anywhere reloads the plan card and the counters.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreMainBean>() {
            override fun onEvent(mesg: ReFreMainBean) {
                mPresenter!!.findHomePlan()
                mPresenter!!.statisticsWaybill()
            }
        })

        // Lets other screens start a scan; it uses the same permission path as the llScanPlan
        // click.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<OpenScanBean>() {
            override fun onEvent(mesg: OpenScanBean) {
                val currentContext = context
                if (currentContext != null &&
                    ContextCompat.checkSelfPermission(currentContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                ) {
                    startQrCode()
                } else {
                    activity?.let {
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), 11003)
                    }
                }
            }
        })
        // Posted after the password changes, so state is read again and the withdraw route follows
        // it.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFrePassBean>() {

            override fun onEvent(t: ReFrePassBean) {
                mPresenter.queryPassWord()
            }
        })

        // 启动后申请部分权限
        val rxPermissionsTool = RxPermissionsTool.with(activity)
        // Requested once at startup through RxPermissionsTool; the results do not reach
        // onRequestPermissionsResult's 11003/11004 branches.
        rxPermissionsTool.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            .addPermission(Manifest.permission.ACCESS_FINE_LOCATION).initPermission()
    }


    override fun getLayout(): Int {
        return R.layout.fragment_home
    }

    /**
     * Called by BaseFragment; besides the plan and counters it checks again for a pending driver
     * waybill, which can open the waybill prompt.
     */
    override fun refreData() {
        super.refreData()
        mPresenter!!.findHomePlan()
        mPresenter!!.statisticsWaybill()
        mPresenter.findDriverOrderWaybill()

    }

    /**
     * Shows the account-status dialog for tags 1 to 6. The tag picks the layout here and the
     * button's target in the click listener below.
     */
    private fun showAlertAdDialg(tag: Int) {
        // A new dialog is built only when none is showing. While one is on screen, a call with a
        // different tag just shows the existing one again, so the first tag wins.
        if (dialog?.isShowing != true) {
            dialog = Dialog(context!!, R.style.fullscreen_dialog)
            when (tag) {
                1 -> dialogView =
                    LayoutInflater.from(context).inflate(R.layout.dialog_notcar, null, false)
                2 -> dialogView =
                    LayoutInflater.from(context).inflate(R.layout.dialog_notdriver, null, false)
                3 -> dialogView =
                    LayoutInflater.from(context).inflate(R.layout.dialog_car_timed, null, false)
                4 -> dialogView =
                    LayoutInflater.from(context).inflate(R.layout.dialog_driver_timed, null, false)
                5 -> dialogView =
                    LayoutInflater.from(context).inflate(R.layout.dialog_car_disable, null, false)
                6 -> dialogView =
                    LayoutInflater.from(context).inflate(R.layout.dialog_driver_disable, null, false)
            }
            // Every status layout must contain ivPopClose and btnGoon, because the casts fail
            // otherwise.
            val view = dialogView!!.findViewById<View>(R.id.ivPopClose) as ImageView
            val button = dialogView!!.findViewById<View>(R.id.btnGoon) as Button
            dialog!!.setContentView(dialogView)
            // The window is centered and stretched to MATCH_PARENT on both axes; the
            // fullscreen_dialog style and the layout decide how the content looks.
            dialog!!.window.setGravity(Gravity.CENTER)
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.setCancelable(true)
            val window = dialog!!.getWindow()
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = lp
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dialog!!.dismiss()
                }
            })
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Tags 1 to 4 open a verification or car screen; tags 5 and 6 only show a
                    // toast. Each tag then dismisses the dialog.
                    when (tag) {
                        1 -> RxActivityTool.skipActivity(context, CarAttesTaion::class.java)
                        2 -> RxActivityTool.skipActivity(context, DirverAttesTation::class.java)
                        3 -> RxActivityTool.skipActivity(context, CarListActivity::class.java)
                        4 -> RxActivityTool.skipActivity(context, DirverAttesTation::class.java)
                        5 -> RxToast.info("拨打电话")
                        6 -> RxToast.info("拨打电话")
                    }

                    dialog!!.dismiss()
                }
            })
            // This is always true for the dialog just created, so the show here always runs.
            if (!dialog!!.isShowing()) {
                dialog!!.show()
            }
        } else {
            // The existing dialog is already showing; show only brings it to the front.
            dialog!!.show()
        }

    }

    /**
     * Prompts the user about a pending driver waybill. It is built on the first call, and later
     * calls reshow the same dialog.
     */
    private fun showWayBillDia(){
        if (wayBilldialog == null) {
            wayBilldialog = Dialog(context!!, R.style.fullscreen_dialog)
            wayBilldialogView =  LayoutInflater.from(context).inflate(R.layout.dialog_iconjiedan, null, false)
            val view = wayBilldialogView!!.findViewById<View>(R.id.ivPopClose) as ImageView
            val button = wayBilldialogView!!.findViewById<View>(R.id.btnGoon) as Button
            wayBilldialog!!.setContentView(wayBilldialogView)
            wayBilldialog!!.window.setGravity(Gravity.CENTER)
            wayBilldialog!!.setCanceledOnTouchOutside(true)
            wayBilldialog!!.setCancelable(true)
            val window = wayBilldialog!!.getWindow()
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = lp
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    wayBilldialog!!.dismiss()
                }
            })
            // Posts the same (2, "waitGet") event as the counters, tells the presenter to update
            // the driver's status, then closes the dialog.
            button.setOnClickListener {
                RxBus.getDefault().post(CheckOutFragmentBean(2, "waitGet"))
                mPresenter.updateDriverStatus()
                wayBilldialog!!.dismiss()
            }
            if (!wayBilldialog!!.isShowing()) {
                wayBilldialog!!.show()
            }
        } else {
            wayBilldialog!!.show()
        }
    }

    /**
     * Overload for version updates. It uses reDialog, built once, so the version number and text
     * are fixed by the first VersionBean seen.
     */
    private fun showAlertAdDialg(s: VersionBean) {
        if (reDialog == null) {
            reDialog = Dialog(context!!, R.style.fullscreen_dialog)
            val dialogView =  LayoutInflater.from(context).inflate(R.layout.version_update, null, false)
            val view = dialogView.findViewById<View>(R.id.ivVersionClose) as ImageView
            val button = dialogView.findViewById<View>(R.id.btnVersionUpdate) as Button
            val tvVersionContent = dialogView.findViewById<View>(R.id.tvVersionContent) as TextView
            val tvVerSionCode = dialogView.findViewById<View>(R.id.tvVerSionCode) as TextView
            tvVerSionCode.text=s.versionNumber
            reDialog!!.setContentView(dialogView)
            tvVersionContent.text = s.updateContent
            reDialog!!.window.setGravity(Gravity.CENTER)
            // When whetherToForceUpdate is "1", back and outside taps cannot close the dialog and
            // the close icon is hidden, leaving only the update button.
            reDialog!!.setCanceledOnTouchOutside(s.whetherToForceUpdate != "1")
            reDialog!!.setCancelable(s.whetherToForceUpdate != "1")
            view.visibility = if (s.whetherToForceUpdate == "1") View.GONE else View.VISIBLE
            val window = reDialog!!.window
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = lp
            // Closing without updating continues with the auth-status check, which the update
            // check would otherwise trigger.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    mPresenter.findAuthStatus()
                    reDialog!!.dismiss()
                }
            })
            // Starts the download and closes the dialog at once; the download callbacks check
            // isShowing before dismissing again.
            button.setOnClickListener {
                downFile(s.latestVersionPath)
                reDialog!!.dismiss()
            }
            if (!reDialog!!.isShowing()) {
                reDialog!!.show()
            }
        } else {
            reDialog!!.show()
        }

    }


    /**
     * Downloads the APK into MyUtilJava.getBasePath() through OkHttp and installs it on success.
     * The callbacks use reDialog, so this is reached only through the version dialog.
     */
    private fun downFile(url: String) {
        okHttp = OkHttp.downFile(url, MyUtilJava.getBasePath())
        okHttp.down(object : HttpFileCallBack {
            override fun start(toatleSize: Int) {
                if (reDialog!!.isShowing()) {
                    Log.d("TAG", "开始下载请稍等")
                }
            }

            // showLoading is called on every progress tick; only success and error call
            // hideLoading.
            override fun progress(size: Int) {
                Log.d("TAG", size.toString())
                showLoading()
            }

            // Installs whether or not the dialog is still showing; the branch only decides whether
            // to dismiss it first.
            override fun success(file: File) {
                Log.d("TAG", "下载成功")
                hideLoading()
                if (reDialog!!.isShowing()) {
                    reDialog!!.dismiss()
                    installApp(file)
                } else {
                    installApp(file)
                }
            }

            // A failed download only logs the error and closes the dialog; nothing is retried.
            override fun error(err: String) {
                Log.e("TAG", err)
                hideLoading()
                if (reDialog!!.isShowing()) {
                    reDialog!!.dismiss()
                }
            }
        })
    }

    /**
     * Checks the install-unknown-apps permission through InstallUtils. When it is granted, the APK
     * is installed from its path; when it is denied, the user is offered the system setting.
     */
    private fun installApp(apkFile: File) {

        // activity may be null if the fragment is detached when the download finishes.
        InstallUtils.checkInstallPermission(activity, object : InstallUtils.InstallPermissionCallBack {
            override fun onGranted() {
                InstallUtils.installAPK(activity, apkFile.path, object : InstallUtils.InstallCallBack {
                    override fun onSuccess() {
                        Toast.makeText(context, "正在安装程序", Toast.LENGTH_SHORT).show()
                    }

                    override fun onFail(e: Exception) {
                        RxToast.info("安装出现异常，用浏览器下载安装")
                    }
                })
            }

            // In this branch the alert is shown and RxAppTool.installApp is also called right away
            // with the same file, without waiting for the user to pick a button.
            override fun onDenied() {
                AlertDialog.Builder(context!!)
                    .setTitle("温馨提示")
                    .setMessage("必须授权才能安装APK，请设置允许安装")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("设置") { di, i ->
                        InstallUtils.openInstallPermissionSetting(
                            activity,
                            object : InstallUtils.InstallPermissionCallBack {
                                // Installing after a grant from settings closes every activity
                                // through RxActivityTool on success, unlike the direct grant path,
                                // which only shows a toast.
                                override fun onGranted() {
                                    InstallUtils.installAPK(
                                        activity,
                                        apkFile.path,
                                        object : InstallUtils.InstallCallBack {
                                            override fun onSuccess() {
                                                RxToast.info("正在安装程序")
                                                RxActivityTool.finishAllActivity()
                                            }

                                            override fun onFail(e: Exception) {
                                                RxToast.info("安装出现异常，建议用浏览器下载安装")
                                            }
                                        })
                                }

                                // If the user still refuses in settings, a toast is shown and
                                // every activity is closed.
                                override fun onDenied() {
                                    RxToast.info("失败")
                                    RxActivityTool.finishAllActivity()
                                }
                            })
                    }
                    .create()
                    .show()

                // Uses the application context, so this call does not depend on the fragment's
                // activity.
                RxAppTool.installApp(context!!.getApplicationContext(), apkFile)
            }
        })
    }

}
