/*
 * Runs a screen where a driver confirms pickup, unloading or receipt return of a waybill, chosen
 * by mData.waybillStatus: 3/4 for pickup, 5/6 for unloading, 7 for receipt. init reads the
 * RecordsBean passed under the "tag" extra, asks the presenter for the vehicle's distance to the
 * relevant place and builds two image grids. A photo taken or picked is compressed, sent as Base64
 * through sendPic, and sendSucess files the returned URL into imgList or xianchangImgList
 * according to status. The confirm button checks the entered quantity and, for pickup and
 * unloading, that the distance is at most 3 km before calling confirWayBill. confir then posts
 * refresh events, leaves the screen and, for answers of type "2", starts or stops location
 * reporting through LocationOpenApi.
 */
package com.pelterio.owner.ui.activity

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.amap.api.maps.MapsInitializer
import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.hdgq.locationlib.LocationOpenApi
import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.hdgq.locationlib.listener.OnResultListener
import com.hdgq.locationlib.listener.OnSendResultListener
import com.nanchen.compresshelper.CompressHelper
import com.siberiadante.customdialoglib.BottomPopupWindow
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDataTool
import com.vondear.rxtool.RxFileTool
import com.vondear.rxtool.RxImageTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.yanzhenjie.album.AlbumFile
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.ImgBean
import com.pelterio.owner.bean.QueryGetBean
import com.pelterio.owner.bean.ReFreMainBean
import com.pelterio.owner.bean.RefreWayBillBean
import com.pelterio.owner.bean.WayBillBean.RecordsBean
import com.pelterio.owner.ui.adapter.ImgApter
import com.pelterio.owner.ui.adapter.XianChangImgApter
import com.pelterio.owner.ui.presenter.QueryGetPiecePresenter
import com.pelterio.owner.ui.view.QueryGetPieceView
import com.pelterio.owner.utils.MyUtilJava
import com.pelterio.owner.widget.MediaLoader

import kotlinx.android.synthetic.main.activity_query_get_piece.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class QueryGetPieceActivity : BaseActivity<QueryGetPieceView, QueryGetPiecePresenter>(),
    QueryGetPieceView {
    /**
     * Runs when the distance lookup fails. Setting the distance to "0" makes the confirm button's
     * 3 km check pass, so a failed lookup does not block confirmation.
     */
    override fun findError() {
        maginBean.distance = "0"
    }

    /**
     * Holds the latest result of findDistanceByWaybillNum. Its distance string, not
     * mData.distance, is what the confirm button and findError work with.
     */
    var maginBean = RecordsBean()
    /**
     * Keeps the answer in maginBean and rewrites the distance label. Statuses 2–4 label it as the
     * distance to the pickup place, 5–6 as the distance to the unloading place, and any other
     * status leaves the label unchanged.
     */
    override fun findSuccess(t: RecordsBean) {
        maginBean = t
        when (mData.waybillStatus) {
            2, 3, 4 -> {
                tvWayMillage.setText("距离提货地" + t.distance + "公里")
            }
            5, 6 -> {
                tvWayMillage.setText("距离卸货地" + t.distance + "公里")
            }
        }


    }

    /**
     * URL of the scene picture, passed to confirWayBill as its own argument. It stays empty until
     * a scene picture has been uploaded.
     */
    var scenePic: String = ""
    /**
     * Waybill taken from the "tag" extra. Its waybillStatus selects the branch in nearly every
     * method of this screen.
     */
    var mData = RecordsBean()
    /**
     * Receives the URL of an uploaded image. Both grids are refreshed afterwards because either
     * list may have changed.
     */
    override fun sendSucess(t: String) {
        // status tells which list the uploaded URL belongs to: 1 means the scene-picture list,
        // whose first picture is scenePic, anything else means imgList.
        if (status == 1) {
            xianchangImgList.add(ImgBean(t))
            // The scene grid's add button allows only one picture, so index 0 is the one just
            // added.
            scenePic = xianchangImgList[0].img
        } else {
            imgList.add(ImgBean(t))
        }
        notifyApter()
        notifyXianChangApter()

    }


    override fun refreData() {


    }

    override fun notifySuccess(t: String) {

    }

    override fun loadMore() {

    }


    /**
     * Runs after the presenter confirms the waybill. It posts RefreWayBillBean and ReFreMainBean
     * over RxBus so that listeners reload. For status 7 it only finishes; for any other status it
     * opens ContentActivity with the waybill number under "order" and finishes this screen. The
     * location steps below follow the navigation call in both cases.
     */
    override fun confir(t: QueryGetBean) {
        RxBus.getDefault().post(RefreWayBillBean())
        RxBus.getDefault().post(ReFreMainBean())
        if (mData.waybillStatus == 7){
            finish()
        }else{
            val bundle = Bundle()
            bundle.putString("order", mData.waybillNum)
            RxActivityTool.skipActivityAndFinish(context,ContentActivity::class.java,bundle)
        }
        // Only answers of type "2" touch location reporting. A t.status of "1" starts it and any
        // other value stops it, both for the one ShippingNoteInfo built here from the answer's
        // waybill number, serial number and region codes.
        if(t.type.equals("2")) {
            val info = ShippingNoteInfo()
            info.shippingNoteNumber = t.waybillNum
            info.serialNumber = t.serialNumber
            info.startCountrySubdivisionCode = t.startCountrySubdivisionCode
            info.endCountrySubdivisionCode = t.endCountrySubdivisionCode
            if (t.deliveryLongitude != null && !t.deliveryLongitude.equals("")) {
                info.startLatitude = t.deliveryLongitude!!.toDouble()
                info.startLongitude = t.deliveryLongitude!!.toDouble()
                info.startLatitude = t.deliveryLatitude!!.toDouble()
                info.endLongitude = t.receiptLongitude!!.toDouble()
                info.endLatitude = t.receiptLatitude!!.toDouble()
                info.startLocationText = t.startLocationText
                info.endLocationText = t.endLocationText
            }

            if (t.status.equals("1")) {
                // Privacy consent for the map SDK is set before LocationOpenApi.start is called.
                MapsInitializer.updatePrivacyAgree(this, true);
                MapsInitializer.updatePrivacyShow(this, true, true);
                // The plate number and driver name come from the confirm answer. The fixed remark
                // string is sent with every start, send and stop call.
                LocationOpenApi.start(context, t.plateNum, t.driverName, "测试备注", arrayOf(info), object : OnResultListener {
                    override fun onSuccess(list: MutableList<out ShippingNoteInfo>) {
                        RxToast.info("开启定位成功")
                        Log.e("openSuccess", "成功数据${list.toString()}")
                        // The first send is scheduled after list[0].interval, which postDelayed
                        // takes as milliseconds. An empty success list would throw on get(0).
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                LocationOpenApi.send(context, t.plateNum, t.driverName, "测试备注", arrayOf(info), object : OnSendResultListener {
                                    override fun onSuccess(shippingNoteInfos: List<ShippingNoteInfo>?) {
                                        Log.e("sendSuccess", shippingNoteInfos!!.toString())

                                    }

                                    override fun onFailure(errorCode: String?, errorMsgContent: String?, shippingNoteInfos: List<ShippingNoteInfo>?) {
                                        Log.e("sendFaile", errorCode + "---------" + errorMsgContent)
                                    }

                                })
                            }
                        }, list.get(0).interval);


                    }

                    override fun onFailure(errorCode: String, errorMsg: String) {
                        RxToast.error("开启定位失败")
                        Log.e("openFaile", "失败原因$errorCode$errorMsg")
                    }

                })
            }else{
                // Stops reporting for the same shipping note. Both outcomes are only logged.
                LocationOpenApi.stop(context, t.plateNum, t.driverName, "测试备注", arrayOf(info), object : com.hdgq.locationlib.listener.OnResultListener {
                    override fun onSuccess(shippingNoteInfos: List<ShippingNoteInfo>?) {
                        Log.e("停止位置成功", shippingNoteInfos.toString())
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        Log.e("停止位置失败", errorCode + "---------" + errorMsg)
                    }

                })
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_query_get_piece
    }

    override fun initPresenter(): QueryGetPiecePresenter {
        return QueryGetPiecePresenter()
    }

    /**
     * Loads mData from the "tag" extra and returns the title for its status: confirm pickup for
     * 2–4, confirm unloading for 5–6, receipt for 7, and an empty title otherwise. It also writes
     * the distance label, shows the scene grid for 5–6 and hides the label for 7, so the views
     * must already exist when it runs.
     */
    override fun getTitleStr(): String {
        if (intent.getSerializableExtra("tag") as RecordsBean != null) {
            mData = intent.getSerializableExtra("tag") as RecordsBean
        }
        when (mData.waybillStatus) {

            2, 3, 4 -> {
                tvWayMillage.setText("距离提货地" + mData.distance + "公里")
                return "确认提货"
            }
            5, 6 -> {
                recyXianChang.setVisibility(View.VISIBLE)
                tvWayMillage.setText("距离卸货地" + mData.distance + "公里")
                return "确认卸货"
            }
            7 -> {
                tvWayMillage.setVisibility(View.GONE)
                return "回单"
            }
            else -> return ""
        }
    }

    /**
     * Builds both image grids first, then reads mData, fills the route summary, wires the confirm
     * button and starts the distance lookup. The grids' status-dependent labels use mData as it
     * stands when notifyApter first runs.
     */
    override fun init(savedInstanceState: Bundle?) {
        notifyApter()
        notifyXianChangApter()
        mData = intent.getSerializableExtra("tag") as RecordsBean

        // Each end of the route is shown as province followed by city. The goods line reads as
        // goods name, a slash, then the transport mileage in kilometres.
        tvSendAddress.setText(mData.deliveryProvince + mData.deliveryCity)
        tvPutAddress.setText(mData.receiptProvince + mData.receiptCity)
        tvPieceNum.setText(mData.goodsName + "/" + mData.transportMileage + "公里")

        // Taps within 2000 ms of the previous tap are ignored through isFastClick. Status 3/4
        // sends type "1", 5/6 type "2" and 7 type "3". Status 2 has no branch here, so the button
        // does nothing for it.
        btnQueryGet.setOnClickListener {
            if (!RxTool.isFastClick(2000)) {
                when (mData.waybillStatus) {

                    3, 4 -> {
                        if (TextUtils.isEmpty(etPieceNum.text.toString())) {
                            RxToast.error("请输入提货量")
                            return@setOnClickListener
                        }
                        // An empty distance means neither findSuccess nor findError has set a
                        // value yet, so confirmation is refused.
                        if (TextUtils.isEmpty(maginBean.distance)) {
                            RxToast.error("无法获取车辆当前位置 ，请确认车机轨迹是否开启！")
                            return@setOnClickListener
                        }
                        // Example: a distance of "2.5" gives 2.5, which is not above 3, so
                        // confirWayBill is called. A distance of "3.2" only shows the too-far
                        // toast and nothing is sent.
                        if (maginBean.distance.toDouble() > 3 || TextUtils.isEmpty(maginBean.distance)) {
                            RxToast.error("大于三公里不可提货")
                        } else {
                            // Arguments in order: type, waybill number, first image, scenePic,
                            // waybill id, second image, quantity passed through getRoundUp with
                            // scale 2, third image. An image slot with no upload is sent as an
                            // empty string.
                            mPresenter.confirWayBill(
                                "1",
                                mData.waybillNum,
                                if (imgList.size >= 1) imgList[0].img else "",
                                scenePic,
                                mData.waybillId.toString(),
                                if (imgList.size >= 2) imgList[1].img else "",
 RxDataTool.getRoundUp(etPieceNum.text.toString().trim().toString(), 2),
                                if (imgList.size >= 3) imgList[2].img else ""
                            )
                        }
                    }
                    // Same quantity and distance checks and the same argument order as pickup,
                    // with type "2".
                    5, 6 -> {


                        if (TextUtils.isEmpty(etPieceNum.text.toString())) {
                            RxToast.error("请输入卸货量")
                            return@setOnClickListener
                        }
                        if (TextUtils.isEmpty(maginBean.distance)) {
                            RxToast.error("无法获取车辆当前位置 ，请确认车机轨迹是否开启！")
                            return@setOnClickListener
                        }


                        if (maginBean.distance.toDouble() > 3 || TextUtils.isEmpty(maginBean.distance)) {
                            RxToast.error("大于三公里不可卸货")
                        } else {
                            mPresenter.confirWayBill(
                                "2",
                                mData.waybillNum,
                                if (imgList.size >= 1) imgList[0].img else "",
                                scenePic,
                                mData.waybillId.toString(),
                                if (imgList.size >= 2) imgList[1].img else "",
 RxDataTool.getRoundUp(etPieceNum.text.toString().trim().toString(), 2),
                                if (imgList.size >= 3) imgList[2].img else ""
                            )
                        }
                    }
                    // Receipt requires only a quantity. It has no distance check.
                    7 -> {//回单
                        if (TextUtils.isEmpty(etPieceNum.text.toString())) {
                            RxToast.error("请输入回单量")
                            return@setOnClickListener
                        }
                        mPresenter.confirWayBill(
                            "3",
                            mData.waybillNum,
                            if (imgList.size >= 1) imgList[0].img else "",
                            scenePic,
                            mData.waybillId.toString(),
                            if (imgList.size >= 2) imgList[1].img else "",
                            RxDataTool.getRoundUp(etPieceNum.text.toString().trim().toString(), 2),
                            if (imgList.size >= 3) imgList[2].img else ""
                        )

                    }
                }
            }
        }
        // The lookup passes 1 for pickup statuses and 2 for unloading; its answer arrives in
        // findSuccess or findError. Until then the label shows mData.distance from the passed
        // waybill.
        when (mData.waybillStatus) {

            2, 3, 4 -> {
                mPresenter.findDistanceByWaybillNum(mData.waybillNum, 1)
                tvWayMillage.setText("距离提货地" + mData.distance + "公里")
            }


            5, 6 -> {
                mPresenter.findDistanceByWaybillNum(mData.waybillNum, 2)
                recyXianChang.setVisibility(View.VISIBLE)
                tvWayMillage.setText("距离卸货地" + mData.distance + "公里")
            }

            // For receipt the label text is set to a date built by getTime, but the label is then
            // hidden.
            7 -> {
                tvWayMillage.setText("卸货时间" + getTime(mData.deliveryStartDate) + "}")
                tvWayMillage.setVisibility(View.GONE)
            }
            else -> {

            }
        }
    }

    /**
     * Formats epoch milliseconds as month and day through RxTimeTool.
     */
    private fun getTime(date: Long): String {
        val format = SimpleDateFormat("MM月dd日")
        return RxTimeTool.milliseconds2String(date, format)
    }

    /**
     * Each adapter is created once. Later notify calls only redraw it.
     */
    private var mAdapter: ImgApter? = null
    private var mXianChangAdapter: XianChangImgApter? = null
    /**
     * On the first call, binds imgList to a two-column grid whose footer holds the add-image
     * button, then sets labels and upload limits by status. On every later call it only calls
     * notifyDataSetChanged. hideLoading runs on every call because this method also runs after
     * each upload.
     */
    private fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = ImgApter(R.layout.item_query_piece, imgList)
            recyView.setLayoutManager(GridLayoutManager(context, 2))
            // 为BaseQuickAdapter设置footer
            var mFooterView = View.inflate(context, R.layout.img_foot, null);
            mAdapter!!.addFooterView(mFooterView)
            recyView.setAdapter(mAdapter)
            recyView.setHasFixedSize(true)
            recyView.setNestedScrollingEnabled(false)
            var ivAddImg = mAdapter!!.footerLayout.findViewById<ImageView>(R.id.ivAddImg)

            // Sets the footer icon, the quantity label with mData.unit, and the button text for
            // the current status.
            when (mData.waybillStatus) {

                3, 4 -> {
                    Glide.with(context).load(R.mipmap.send_img).into(ivAddImg);
                    tvMessage.setText("提货量(${mData.unit})")
                    btnQueryGet.setText("确认提货")

                }
                5, 6 -> {
                    Glide.with(context).load(R.mipmap.huidan).into(ivAddImg);
                    tvMessage.setText("卸货量(${mData.unit})")
                    btnQueryGet.setText("确认卸货")

                }
                7 -> {
                    Glide.with(context).load(R.mipmap.huidan).into(ivAddImg);
                    tvMessage.setText("回单量(${mData.unit})")
                    btnQueryGet.setText("确认回单")

                }
                else -> {

                }
            }
            // Caps imgList at three images for pickup and receipt and one for unloading; other
            // statuses have no cap. Setting status to 2 routes the next upload into imgList.
            ivAddImg.setOnClickListener {
                //限制上传图片数量
                when (mData.waybillStatus) {

                    3, 4 -> {
                        if (imgList.size >= 3) {
                            RxToast.info("最多上传三张图")
                            return@setOnClickListener
                        }
                    }
                    5, 6 -> {
                        if (imgList.size >= 1) {
                            RxToast.info("最多上传一张图")
                            return@setOnClickListener
                        }
                    }
                    7 -> {
                        if (imgList.size >= 3) {
                            RxToast.info("最多上传三张图")
                            return@setOnClickListener
                        }
                    }
                    else -> {

                    }
                }
                status = 2
                showBottomDialog()
            }
            // Removal is by adapter position, and confirWayBill reads images by index, so the
            // remaining images shift forward. Example: removing the first of three images makes
            // the old second image the first argument.
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.ivImageCloseOne -> {
                        imgList.removeAt(position)
                        notifyApter()

                    }
                }

            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
            }
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Shared by both add buttons and sendSucess. It is set just before the picker opens, so it
     * names the grid whose add button was tapped last.
     */
    var status = 1//1-现场图片 2-其他图片
    /**
     * Follows the same pattern as notifyApter for xianchangImgList in recyXianChang, which is made
     * visible only for statuses 5 and 6. Its add button allows one picture and sets status to 1.
     */
    private fun notifyXianChangApter() {
        hideLoading()
        if (mXianChangAdapter == null) {
            mXianChangAdapter = XianChangImgApter(R.layout.item_query_piece, xianchangImgList)
            recyXianChang.setLayoutManager(GridLayoutManager(context, 2))
            // 为BaseQuickAdapter设置footer
            var mFooterView = View.inflate(context, R.layout.img_foot, null);
            mXianChangAdapter!!.addFooterView(mFooterView)
            recyXianChang.setAdapter(mXianChangAdapter)
            recyXianChang.setHasFixedSize(true)
            recyXianChang.setNestedScrollingEnabled(false)
            var ivAddImg = mXianChangAdapter!!.footerLayout.findViewById<ImageView>(R.id.ivAddImg)
            ivAddImg.setOnClickListener {
                if (xianchangImgList.size >= 1) {
                    RxToast.info("最多上传一张图")
                    return@setOnClickListener
                }
                status = 1
                showBottomDialog()
            }

            // Removing the scene picture clears xianchangImgList only; scenePic keeps the value
            // set in sendSucess.
            mXianChangAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.ivImageCloseOne -> {
                        xianchangImgList.removeAt(position)
                        notifyXianChangApter()

                    }
                }

            }

            mXianChangAdapter!!.setOnItemClickListener { adapter, view, position ->
            }
        } else {
            mXianChangAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Hold the uploaded image URLs wrapped in ImgBean. Only sendSucess adds to them, and only the
     * grids' delete buttons remove from them.
     */
    var imgList: ArrayList<ImgBean> = ArrayList()
    var xianchangImgList: ArrayList<ImgBean> = ArrayList()
    /**
     * Initializes Album with MediaLoader each time, then offers two choices: take a photo or pick
     * one from the album. Both end in a presenter upload.
     */
    private fun showBottomDialog() {
        Album.initialize(AlbumConfig.newBuilder(context)
            .setAlbumLoader(MediaLoader())
            .build());
        BottomPopupWindow(context).builder().setTitle("上传图片").addSheetItem("拍一张照片", Color.parseColor("#037BFF"), object : BottomPopupWindow.OnSheetItemClickListener {
            override fun onClick(which: Int) {
                takePhoto()
            }
        }).addSheetItem("从相册选一张", Color.parseColor("#037BFF"), object : BottomPopupWindow.OnSheetItemClickListener {
            override fun onClick(which: Int) {
                seclectPhoto()
            }
        }).setCanceled(true).show()
    }

    /**
     * Opens a single-choice album with the camera entry off and four columns. Cancelling does
     * nothing, so no upload is sent.
     */
    private fun seclectPhoto() {


        Album.image(this) // Image selection.
            .singleChoice()
            .camera(false)
            .columnCount(4)
            .onResult(object : Action<java.util.ArrayList<AlbumFile>> {
                override fun onAction(it: java.util.ArrayList<AlbumFile>) {
                    // Because of singleChoice only index 0 is read. The compressed file is turned
                    // into a bitmap, then Base64, and the presenter uploads it.
                    var compressedImage = CompressHelper.getDefault(context).compressToFile(File(it.get(0).path));
                    mPresenter.sendPic(MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(compressedImage)))

                }
            })
            .onCancel(object : Action<String> {
                override fun onAction(it: String) {
                }
            })
            .start()


    }

    /**
     * The photo path is the SD card path followed by the current time in milliseconds, so each
     * shot gets its own name. The result is compressed and uploaded the same way as an album pick.
     */
    private fun takePhoto() {
        try {
            val path = RxFileTool.getSDCardPath() + Date().time
            Album.camera(this) // Camera function.
                .image() // Take Picture.
                .filePath(path)
                .onResult(object : Action<String> {
                    override fun onAction(it: String) {
                        var compressedImage = CompressHelper.getDefault(context).compressToFile(File(it));
                        mPresenter.sendPic(MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(compressedImage)))
                    }
                })
                .onCancel(object : Action<String> {
                    override fun onAction(it: String) {

                    }
                })
                .start()
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * Builds a full-screen dialog saying the vehicle is more than 3 km from the pickup or
     * unloading place. Its confirm button sends the same confirWayBill call as the main button
     * without any distance or quantity check. The close icon and outside touches only dismiss it.
     */
    private fun showDia() {

        val dialog = Dialog(this, R.style.fullscreen_dialog)
        val root = LayoutInflater.from(this).inflate(R.layout.maigin_pop_layout, null, false)
        val tvAddressText = root.findViewById<TextView>(R.id.tvAddressText)
        val btnClose = root.findViewById<Button>(R.id.btnClose)
        val ivMarginClose = root.findViewById<ImageView>(R.id.ivMarginClose)

        dialog.setContentView(root)
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val dl = dialog.window!!.attributes
        dl.width = ViewGroup.LayoutParams.MATCH_PARENT //宽高可设置具体大小
        dl.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = dl
        when (mData.waybillStatus) {

            2, 3, 4 -> {
                tvAddressText.setText("车辆当前位置与提货地位置偏差大于3公里是否确认提货")


            }
            5, 6 -> {
                tvAddressText.setText("车辆当前位置与卸货地位置偏差大于3公里是否确认卸货")


            }
            else -> {

            }
        }
        btnClose.setOnClickListener {
            when (mData.waybillStatus) {

                3, 4 -> {
                    // The dialog is dismissed before the request is sent, so the request goes out
                    // only after the dialog closes.
                    dialog.dismiss()
                    mPresenter.confirWayBill(
                        "1",
                        mData.waybillNum,
                        if (imgList.size >= 1) imgList[0].img else "",
                        scenePic,
                        mData.waybillId.toString(),
                        if (imgList.size >= 2) imgList[1].img else "",
                        RxDataTool.getRoundUp(etPieceNum.text.toString().trim().toString(), 2),
                        if (imgList.size >= 3) imgList[2].img else ""
                    )
                }
                5, 6 -> {
                    dialog.dismiss()
                    mPresenter.confirWayBill(
                        "2",
                        mData.waybillNum,
                        if (imgList.size >= 1) imgList[0].img else "",
                        scenePic,
                        mData.waybillId.toString(),
                        if (imgList.size >= 2) imgList[1].img else "",
                        RxDataTool.getRoundUp(etPieceNum.text.toString().trim().toString(), 2),
                        if (imgList.size >= 3) imgList[2].img else ""
                    )
                }
                else -> {

                }
            }
        }
        ivMarginClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()

    }

    /**
     * Left empty; all setup happens in init.
     */
    override fun initEventAndData() {
    }
}
