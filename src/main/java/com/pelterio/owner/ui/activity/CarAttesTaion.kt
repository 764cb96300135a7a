/*
 * Lists the vehicle certification records for one plate number in a RecyclerView and lets the user
 * upload or view photos of each row's licence front page, licence back page and road transport
 * certificate. init reads the plate from the intent, wires the add-trailer buttons and asks the
 * presenter for records, and presenter callbacks either refill myData or restyle the last tapped
 * row. A tap on an image uses the row's type and status strings to choose between an upload sheet
 * and a full-size preview. A picked or captured photo is shown in place, compressed,
 * Base64-encoded and sent to the presenter method chosen by a way code, and most successful
 * uploads query the records again. myData backs the adapter, and row must be set by
 * showBottomDialog before any upload callback runs, because those callbacks dereference it with
 * !!.
 */
package com.pelterio.owner.ui.activity

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.nanchen.compresshelper.CompressHelper
import com.siberiadante.customdialoglib.BottomPopupWindow
import com.vondear.rxtool.RxFileTool
import com.vondear.rxtool.RxImageTool
import com.vondear.rxtool.view.RxToast
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.CarAttestTalonBean
import com.pelterio.owner.bean.LicenSeUpLoadBean
import com.pelterio.owner.bean.UpLoadIdCardBean
import com.pelterio.owner.ui.adapter.CarAttesTaionApter
import com.pelterio.owner.ui.presenter.CarAttesTaionPresenter
import com.pelterio.owner.ui.view.CarAttesTaionView
import com.pelterio.owner.utils.MyUtilJava
import com.pelterio.owner.widget.MediaLoader
import kotlinx.android.synthetic.main.activity_car_attes_taion.*
import kotlinx.android.synthetic.main.item_car_attes_taion_.view.*
import java.io.File
import java.util.Date

/**
 * Serves as both the host screen and the view that CarAttesTaionPresenter calls back into.
 * mPresenter, context, showLoading and hideLoading are inherited, not declared here.
 */
class CarAttesTaion : BaseActivity<CarAttesTaionView, CarAttesTaionPresenter>(), CarAttesTaionView {

    override fun getLayout(): Int {
        return R.layout.activity_car_attes_taion
    }

    override fun getTitleStr(): String {
        return "车辆认证"
    }

    /**
     * Advances page and redraws from myData. notifyApter also hides the loading indicator raised
     * on the line before.
     */
    override fun loadMore() {
        page++
        showLoading()
        notifyApter()
    }

    /**
     * Presenter callback for a repeated vehicle, answered with the full-screen notice dialog.
     */
    override fun carRepeat() {
        showAlertAdDialg()
    }

    /**
     * Result of the back-page upload. Whatever the outcome, it only queries the records again for
     * plateNum and leaves row alone.
     */
    override fun sendConLience(t: LicenSeUpLoadBean) {
        mPresenter.findCarAttes(plateNum)

    }

    /**
     * An empty result adds a blank row if there is none, so there is a card to upload into. Rows already
     * in myData are kept in that case, while a non-empty result replaces them all.
     */
    override fun findSucess(t: List<CarAttestTalonBean>) {
        if (t.isEmpty()) {
            // A fresh instance is built on each call, so no two placeholder rows share one object.
            val carAttestTalonBean =
                CarAttestTalonBean(
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            if (myData.isEmpty()) myData.add(carAttestTalonBean)
        } else {
            myData.clear()
            myData.addAll(t)
        }
        // Trailer controls are shown only when the first row has car_is_type "1" and head_tail
        // "1". For example, a first row with type "1" and head_tail "0" leaves them as they were,
        // because neither branch sets their visibility.
        if (myData.size > 0 && myData[0].car_is_type == "1") {
            if (myData[0].head_tail == "1") {

                right_tv.visibility = View.VISIBLE
                rlGuaChe.visibility = View.VISIBLE
            }
            notifyApter()
        } else {
            right_tv.visibility = View.GONE
            rlGuaChe.visibility = View.GONE
            notifyApter()
        }

    }

    /**
     * Resets page to 1 and redraws the current myData. It starts no new query.
     */
    override fun refreData() {
        page = 1
        showLoading()
        notifyApter()
    }

    /**
     * A failed front-page upload shows the "to send" area of the tapped row again and marks it
     * with the failure icon.
     */
    override fun saveLicenSeUpLoadFail(t: LicenSeUpLoadBean) {
        // row!! throws if no image has been tapped since the screen opened.
        row!!.llCarHomePageToSend.visibility = View.VISIBLE
        row!!.llCarHomePageBigPic.visibility = View.GONE
        Glide.with(context)
            .load(R.mipmap.checked_fail)
            .into(row!!.ivDriverLicenseTop)
    }

    /**
     * Shows the front-page image area with the in-progress icon, then queries again. The answer
     * reaches findSucess, which refills myData and redraws.
     */
    override fun saveLicenSeUpLoadSuccess(t: LicenSeUpLoadBean) {
        row!!.llCarHomePageToSend.visibility = View.GONE
        row!!.llCarHomePageBigPic.visibility = View.VISIBLE
        Glide.with(context)
            .load(R.mipmap.selector_ing)
            .into(row!!.ivDriverLicenseTop)
        mPresenter.findCarAttes(plateNum)

    }

    /**
     * Failure of the road transport upload. Unlike its success callback, it starts no new query.
     */
    override fun upLoadWayFail(t: UpLoadIdCardBean) {

        row!!.tvRoadTranSportNotSend.visibility = View.VISIBLE
        row!!.llRoadTranSport.visibility = View.GONE
        Glide.with(context)
            .load(R.mipmap.checked_fail)
            .into(row!!.ivRoadTranSportTag)

    }

    /**
     * Road transport success only queries the records again and leaves row untouched.
     */
    override fun upLoadSuccess(t: UpLoadIdCardBean) {
        mPresenter.findCarAttes(plateNum)
    }

    override fun initPresenter(): CarAttesTaionPresenter {
        return CarAttesTaionPresenter()
    }

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {
        // The field keeps its "" default when the intent has no plateNum extra, since
        // getStringExtra returns null in that case.
        if (null != intent.getStringExtra("plateNum")) {
            plateNum = intent.getStringExtra("plateNum")
        }

        right_tv.text = "+挂车"
        // This button and rlGuaChe do the same thing: each appends a blank placeholder row and
        // scrolls to it.
        right_tv.setOnClickListener {
            val carAttestTalonBean = CarAttestTalonBean(
                "",
                "",
                "0",
                "",
                "0",
                "",
                "",
                "0",
                "",
                "0",
                "0",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            )
            // The row is appended in place, so the adapter built over myData sees it on the next
            // notify.
            myData.add(carAttestTalonBean)
            notifyApter()
            // mAdapter is non-null here because init calls notifyApter before any click can
            // happen. For example, with 2 rows the new row makes 3 and the list scrolls to index
            // 2.
            rclView.smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }
        rlGuaChe.setOnClickListener {
            val carAttestTalonBean = CarAttestTalonBean(
                "",
                "",
                "0",
                "",
                "0",
                "",
                "",
                "0",
                "",
                "0",
                "0",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            )
            myData.add(carAttestTalonBean)
            notifyApter()
            rclView.smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }
        // The query is started first. notifyApter then builds the adapter over the still-empty
        // myData, so the loading layout set as the empty view appears until findSucess fills the
        // list, unless the presenter answers synchronously.
        mPresenter.findCarAttes(plateNum)
        notifyApter()
    }

    /**
     * The first call creates and wires the adapter, and later calls only notify it. myData is only
     * ever changed in place (add, clear, addAll) and never reassigned, so the list handed to the
     * adapter stays the one being edited.
     */
    fun notifyApter() {
        // Runs on every redraw, so each loadMore or refreData spinner ends here.
        hideLoading()
        if (mAdapter == null) {
            mAdapter = CarAttesTaionApter(R.layout.item_car_attes_taion_, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // Shows the loading layout while myData has no rows.
            mAdapter!!.setEmptyView(R.layout.layout_loading, rclView)
            /*设置item点击*/
            mAdapter!!.setOnItemClickListener { _, _, _ ->

            }
            /*内容点击事件*/
            mAdapter!!.setOnItemChildClickListener { _, view, i ->
                when (view.id) {
                    // Type "0" always opens the upload sheet. Type "2", and type "1" with
                    // head_tail "1", depend on qyc_xsz_status: "0", "3" or "4" uploads; "1" or "2"
                    // previews qyc_xsz_z if present and uploads otherwise; any other status does
                    // nothing. For example, status "2" with an image previews it, while status "3"
                    // opens the sheet. Other type "1" rows upload when gc_xsz_z is empty or
                    // gc_xsz_status is "4" or "5", and otherwise preview. Any unlisted car_is_type
                    // does nothing.
                    R.id.ivCarHomePage -> {   //    行驶证正页
                        if ("0" == myData[i].car_is_type) {
                            showBottomDialog(1, view as ImageView, "face", "")
                        } else {
                            when (myData[i].car_is_type) {
                                "1" -> {
                                    if (myData[i].head_tail == "1") {

                                        when (myData[i].qyc_xsz_status) {
                                            "0", "3", "4" -> {
                                                showBottomDialog(1, view as ImageView, "face", "")
                                            }
                                            "1", "2" -> {
                                                if ("" == myData[i].qyc_xsz_z) {

                                                    showBottomDialog(1, view as ImageView, "face", "")
                                                } else {

                                                    lookPhoto(myData[i].qyc_xsz_z)
                                                }
                                            }
                                            else -> {
                                            }
                                        }

                                    } else {
                                        if ("" == myData[i].gc_xsz_z || "4" == myData[i].gc_xsz_status ||

                                            "5" == myData[i].gc_xsz_status
                                        ) {
                                            showBottomDialog(1, view as ImageView, "face", "")


                                        } else {
                                            lookPhoto(myData[i].gc_xsz_z)
                                        }
                                    }
                                }

                                "2" -> {
                                    when (myData[i].qyc_xsz_status) {
                                        "0", "3", "4" -> {

                                            showBottomDialog(1, view as ImageView, "face", "")
                                        }
                                        "1", "2" -> {
                                            if ("" == myData[i].qyc_xsz_z) {
                                                showBottomDialog(1, view as ImageView, "face", "")
                                            } else {

                                                lookPhoto(myData[i].qyc_xsz_z)
                                            }
                                        }
                                        else -> {
                                        }
                                    }


                                }
                            }
                        }
                    }
                    // Back page: the same decision table as the front page, but using the _f image
                    // fields, way code 2 and side "back".
                    R.id.ivDriverSidePage -> {   //    行驶证副页
                        if ("0" == myData[i].car_is_type) {
                            showBottomDialog(2, view as ImageView, "back", "")
                        } else {
                            when (myData[i].car_is_type) {
                                "1" -> {
                                    if (myData[i].head_tail == "1") {

                                        when (myData[i].qyc_xsz_status) {
                                            "0", "3", "4" -> {
                                                showBottomDialog(2, view as ImageView, "back", "")
                                            }
                                            "1", "2" -> {
                                                if ("" == myData[i].qyc_xsz_f) {
                                                    showBottomDialog(2, view as ImageView, "back", "")
                                                } else {

                                                    lookPhoto(myData[i].qyc_xsz_f)
                                                }
                                            }
                                            else -> {
                                            }
                                        }
                                    } else {
                                        if ("" == myData[i].gc_xsz_f || "4" == myData[i].gc_xsz_status ||

                                            "5" == myData[i].gc_xsz_status
                                        ) {
                                            showBottomDialog(2, view as ImageView, "back", "")


                                        } else {
                                            lookPhoto(myData[i].gc_xsz_f)
                                        }
                                    }


                                }
                                "2" -> {
                                    when (myData[i].qyc_xsz_status) {
                                        "0", "3", "4" -> {

                                            showBottomDialog(2, view as ImageView, "back", "")
                                        }
                                        "1", "2" -> {
                                            if (

                                                "" == myData[i].qyc_xsz_f

                                            ) {
                                                showBottomDialog(2, view as ImageView, "back", "")
                                            } else {

                                                lookPhoto(myData[i].qyc_xsz_f)
                                            }
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }


                        }
                    }
                    // Road transport: uploading also needs both licence page images, otherwise a
                    // toast asks for the licence first. For example, a type "0" row with an empty
                    // qyc_xsz_f gets the toast and no sheet. The row's own plate is passed so that
                    // saveWayTran receives it.
                    R.id.ivRoadTranSport -> { // 道路运输证


                        if ("0" == myData[i].car_is_type) {
                            if ("" == myData[i].qyc_xsz_z || "" == myData[i].qyc_xsz_f) {
                                RxToast.info("请先上传行驶证")
                            } else {
                                showBottomDialog(3, view as ImageView, "face", myData[i].qyc_plateNum)
                            }


                        } else {
                            when (myData[i].car_is_type) {
                                "1" -> {
                                    if (myData[i].head_tail == "1") {
                                        if ("" == myData[i].qyc_xsz_z || "" == myData[i].qyc_xsz_f) {
                                            RxToast.info("请先上传行驶证")
                                        } else {
                                            when (myData[i].qyc_way_status) {
                                                "0", "3", "4" -> {
                                                    showBottomDialog(3, view as ImageView, "face", myData[i].qyc_plateNum)
                                                }
                                                "1", "2" -> {
                                                    if ("" == myData[i].qyc_way) {
                                                        showBottomDialog(3, view as ImageView, "face", myData[i].qyc_plateNum)
                                                    } else {

                                                        lookPhoto(myData[i].qyc_way)
                                                    }
                                                }
                                                else -> {
                                                }
                                            }
                                        }

                                    } else {

                                        // Here the certificate state is checked before the licence
                                        // images. A stored gc_way whose status is not "4" or "5"
                                        // is previewed even when the gc licence images are empty.
                                        if ("" == myData[i].gc_way ||"4" == myData[i].gc_way_status ||   "5" == myData[i].gc_way_status) {

                                            if ("" == myData[i].gc_xsz_z || "" == myData[i].gc_xsz_f) {
                                                RxToast.info("请先上传行驶证")
                                            } else {
                                                showBottomDialog(3, view as ImageView, "face", myData[i].gc_plateNum)

                                            }
                                        } else {

                                            lookPhoto(myData[i].gc_way)
                                        }
                                    }
                                }
                                "2" -> {
                                    if ("" == myData[i].qyc_xsz_z || "" == myData[i].qyc_xsz_f) {
                                        RxToast.info("请先上传行驶证")
                                    } else {
                                        when (myData[i].qyc_way_status) {
                                            "0", "3", "4" -> {
                                                showBottomDialog(3, view as ImageView, "face", myData[i].qyc_plateNum)
                                            }
                                            "1", "2" -> {
                                                if ("" == myData[i].qyc_way) {
                                                    showBottomDialog(3, view as ImageView, "face", myData[i].qyc_plateNum)
                                                } else {

                                                    lookPhoto(myData[i].qyc_way)
                                                }
                                            }
                                            else -> {
                                            }
                                        }
                                    }


                                }
                            }
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        } else {
            // The adapter already exists, so only a full rebind is needed.
            mAdapter!!.notifyDataSetChanged()
        }
    }

    //        查看图片
    fun lookPhoto(imgUrl: String) {
        val mDiaLogView =
            LayoutInflater.from(context).inflate(R.layout.dialog_photo, null)
        val diaLog = AlertDialog.Builder(this).create()
        val largeImageView = mDiaLogView.findViewById(R.id.large_image) as ImageView
        Glide.with(this).load(imgUrl).into(largeImageView)
        diaLog.setView(mDiaLogView)
        diaLog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        diaLog.show()

        mDiaLogView.setOnClickListener { diaLog.cancel() }
    }


    /**
     * Null until the first notifyApter call, and reused after that.
     */
    private var mAdapter: CarAttesTaionApter? = null
    private var myData: ArrayList<CarAttestTalonBean> = arrayListOf()
    /**
     * Set to 1 by refreData and incremented by loadMore. Nothing else in this class reads it.
     */
    private var page = 1
    /** The row whose photo was tapped last: the upload callbacks mark it. */
    private var row: View? = null
    /**
     * way selects the upload target in selecTorUpLoad: 1 for the front page, 2 for the back page,
     * 3 for road transport. side and plateNum pass through unchanged.
     */
    private fun showBottomDialog(way: Int, imageView: ImageView, side: String, plateNum: String) {
        // Recorded before the sheet opens so that the upload callbacks restyle the tapped row.
        // findContainingItemView yields null when the view is not inside rclView.
        row = rclView.findContainingItemView(imageView)
        /*底部*/
        Album.initialize(AlbumConfig.newBuilder(context).setAlbumLoader(MediaLoader()).build())
        val bottomPopupWindow = BottomPopupWindow(context).builder()
        bottomPopupWindow.setTitle("上传图片")
        bottomPopupWindow
            .addSheetItem(
                "拍一张照片",
                Color.parseColor("#037BFF"),
                BottomPopupWindow.OnSheetItemClickListener {
                    takePhoto(way, imageView, side, plateNum)
                }).addSheetItem(
                "从相册选一张",
                Color.parseColor("#037BFF"),
                BottomPopupWindow.OnSheetItemClickListener {
                    seclectPhoto(way, imageView, side, plateNum)
                }
            ).setCanceled(true).show()
    }

    /**
     * Opens a single-choice gallery of 4 columns with the in-gallery camera turned off. The result
     * list's first entry is therefore the only picked image.
     */
    private fun seclectPhoto(way: Int, imageView: ImageView, side: String, plateNum: String) {
        Album.image(this)
            .singleChoice()
            .camera(false)
            .columnCount(4)
            .onResult {
                // The tapped image view shows the local file straight away, before the upload
                // result arrives. The file is then compressed before Base64 encoding to keep the
                // upload smaller.
                Glide.with(this).load(it[0].path).into(imageView)
                val compressToFile = CompressHelper.getDefault(context).compressToFile(File(it[0].path))
                selecTorUpLoad(way, side, MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(compressToFile)), plateNum)

            }
            .onCancel {
                // 取消操作的回调
            }
            .start()
    }

    /**
     * The capture target path joins the SD card path with the current time in milliseconds, so
     * repeated captures get different names. Exceptions thrown while building or starting the
     * capture are printed and go no further.
     */
    private fun takePhoto(way: Int, imageView: ImageView, side: String, plateNum: String) {
        try {
            //  拍照路径
            val outputPath = RxFileTool.getSDCardPath() + Date().time
            Album.camera(this)
                .image() // Image capture.
                .filePath(outputPath) // Set the path of the file.
                .onResult {
                    Glide.with(this).load(it).into(imageView)
                    val compressToFile =
                        CompressHelper.getDefault(context).compressToFile(File(it))
                    selecTorUpLoad(
                        way,
                        side,
                        MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(compressToFile)),
                        plateNum
                    )
                }
                .onCancel {
                    // Deal with the cancellation of capture.
                }
                .start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Routes the encoded image: way 1 to saveLicenSeUpLoad, way 2 to sendConLience, way 3 to
     * saveWayTran. Any other way value sends nothing. Only way 3 forwards plateNum, which is the
     * row's plate, not this activity's field.
     */
    fun selecTorUpLoad(way: Int, side: String, base64: String, plateNum: String) {
        when (way) {
            1 -> {  //  证照
                mPresenter.saveLicenSeUpLoad(base64, side)
            }
            2 -> {
                mPresenter.sendConLience(base64, side)
            }
            3 -> {
                mPresenter.saveWayTran(base64, side, plateNum)
            }
        }

    }

    /**
     * The plate used by every findCarAttes call in this class. It stays "" unless the intent
     * supplies one.
     */
    var plateNum = ""


    /**
     * Builds a centred, full-screen dialog from dialog_car_repeat. It closes on back, on an
     * outside touch or through btnIsBack.
     */
    private fun showAlertAdDialg() {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_car_repeat, null, false);
        var btnIsBack: Button = view.findViewById(R.id.btnIsBack)
        dialog.setContentView(view)
        dialog.window.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val lp = dialog.window.attributes
        // Both dimensions are set to MATCH_PARENT and written back to the window, so the layout
        // covers the whole screen.
        lp.width = (WindowManager.LayoutParams.MATCH_PARENT) //宽高可设置具体大小
        lp.height = (WindowManager.LayoutParams.MATCH_PARENT) //宽高可设置具体大小
        dialog.window.attributes = lp
        //              自定义组件的 取消按钮事件
        btnIsBack.setOnClickListener { dialog.dismiss() }


        dialog.show()
    }
}
