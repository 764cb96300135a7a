/*
 * Shows a QR code for the phone passed in the extras, with the name and phone beside it, and can
 * save the code area to the gallery. The code's content is a CodeBean with type "4", the phone as
 * code, and planSerialNum set, serialized to JSON by Gson. onCreate asks for storage permission
 * after the base setup. Saving captures the whole window from its drawing cache, crops it to
 * llCodePg's on-screen bounds, and hands the bitmap to MyUtilJava.saveImageToGallery.
 */
package com.pelterio.owner.ui.activity.carrier

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import com.google.gson.Gson
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.CodeBean
import com.pelterio.owner.ui.presenter.CarrierCodePresenter
import com.pelterio.owner.ui.view.CarrierCodeView
import com.pelterio.owner.utils.MyUtilJava
import com.pelterio.owner.utils.StatusBarUtils
import com.pelterio.owner.zxing.encode.CodeCreator
import kotlinx.android.synthetic.main.activity_carrier_code.*

/**
 * 功能描述 承运商二维码
 **/
class CarrierCodeActivity : BaseActivity<CarrierCodeView, CarrierCodePresenter>(), CarrierCodeView {


    override fun getLayout(): Int {
        return R.layout.activity_carrier_code
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun initPresenter(): CarrierCodePresenter {
        return CarrierCodePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base onCreate returns, so the permission prompt follows the base class's
        // setup.
        verifyStoragePermissions(this@CarrierCodeActivity)
    }

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtils.with(this).init()
        tvQrCodeName.text = intent.getStringExtra("name")
        tvQrCodePhone.text = intent.getStringExtra("phone")
        val codeBean = CodeBean()
        codeBean.type = "4"
        // Uses the same phone extra as the visible text, so the encoded value and the shown phone
        // match.
        codeBean.code = intent.getStringExtra("phone")
        codeBean.planSerialNum = ""
        val gson = Gson()
        // Gson turns the bean into a JSON string, and CodeCreator renders that string as the
        // bitmap shown.
        tvCarCookCode.setImageBitmap(CodeCreator.createQRCode(gson.toJson(codeBean).toString()))

        rlSavePg.setOnClickListener {
            // Captures llCodePg as it is on screen when tapped, so the saved image matches what
            // the user sees.
            MyUtilJava.saveImageToGallery(this@CarrierCodeActivity,getBitmap(llCodePg),"priview");
        }

    }



    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun initEventAndData() {
    }


    override fun refreData() {
    }

    override fun loadMore() {
    }


    // Request code sent along with the permission request.
    private val REQUEST_EXTERNAL_STORAGE = 1
    // Both permissions are requested together whenever write access is missing.
    private val PERMISSIONS_STORAGE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    /**
     * Checks if the app has permission to write to device storage
     *
     * If the app does not has permission then the user will be prompted to grant permissions
     */
    fun verifyStoragePermissions(activity: Activity) {
        // Any exception from the check or the request is printed and ignored, so the screen opens
        // either way.
        try {
            //检测是否有写的权限
            val permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE")
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // The view's on-screen coordinates are used as offsets into the window bitmap. For example, a
    // 600x800 view at (40, 300) yields the 600x800 region starting at x 40, y 300. If that region
    // runs past the bitmap, createBitmap throws IllegalArgumentException.
    private fun getBitmap(view: View): Bitmap? {
        val activity = this
        val window = activity.window
        val decorView = window.decorView
        // The cache must be enabled and built before drawingCache returns an image.
        decorView.isDrawingCacheEnabled = true
        decorView.buildDrawingCache()
        val bitmap = decorView.drawingCache// 获取视图
        if (bitmap != null) {
            val width = view.width// 获取控件的宽和高
            val height = view.height
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val bmp = Bitmap.createBitmap(bitmap,location[0],location[1],width,height)// 生成对应控件的位图
            return bmp
        }
        // Null when the window gave no cached image.
        return null
    }

}
