/*
 * Lists four system permission groups and shows whether the app holds each one. init checks each
 * permission with hasPermission and sets that row's label text and color. initEventAndData makes
 * each row open SystemPermissionSetActivity with a "TAG" extra naming the group. Labels are set
 * only in init, and nothing in this class updates them afterwards.
 */
package com.pelterio.owner.ui.activity

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.vondear.rxtool.RxActivityTool
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.base.BaseView
import kotlinx.android.synthetic.main.activity_system_permission.*

class SystemPermissionActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>(), View.OnClickListener {
    // view!! throws on a null view; only the four rows registered in initEventAndData route here.
    // The TAG values must match the ones SystemPermissionSetActivity checks: ADDRESS, PHONE, PHOTO
    // and READ.
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.rlAddress -> {
                val bundle = Bundle()
                bundle.putString("TAG", "ADDRESS")
                RxActivityTool.skipActivity(context, SystemPermissionSetActivity::class.java, bundle)
            }
            R.id.rlPhone -> {
                val bundle = Bundle()
                bundle.putString("TAG", "PHONE")
                RxActivityTool.skipActivity(context, SystemPermissionSetActivity::class.java, bundle)
            }
            R.id.rlPhoto -> {
                val bundle = Bundle()
                bundle.putString("TAG", "PHOTO")
                RxActivityTool.skipActivity(context, SystemPermissionSetActivity::class.java, bundle)
            }
            R.id.rlRead -> {
                val bundle = Bundle()
                bundle.putString("TAG", "READ")
                RxActivityTool.skipActivity(context, SystemPermissionSetActivity::class.java, bundle)
            }
        }
    }

    // The screen needs no server calls, so it uses the plain base presenter.
    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }

    // checkCallingOrSelfPermission also accepts a grant held by a calling process. Here it is
    // called from within the app, so it reflects the app's own grant. The result is true only for
    // PERMISSION_GRANTED; every other result is treated as not held.
    fun hasPermission(context: Context, permission: String): Boolean {
        val perm = context.checkCallingOrSelfPermission(permission)
        return perm == PackageManager.PERMISSION_GRANTED
    }

    override fun init(savedInstanceState: Bundle?) {
        // Every row follows one pattern: granted sets the first label with color #969CAC, and not
        // granted sets the other label with #1482FF. The location row checks only
        // ACCESS_FINE_LOCATION.
        if (hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            tvAddressAgree.text = "已允许"
            tvAddressAgree.setTextColor(Color.parseColor("#969CAC"))
        } else {
            tvAddressAgree.text = "权限设置"
            tvAddressAgree.setTextColor(Color.parseColor("#1482FF"))
        }

        if (hasPermission(context, android.Manifest.permission.CALL_PHONE)) {
            tvPhone.text = "已允许"
            tvPhone.setTextColor(Color.parseColor("#969CAC"))

        } else {
            tvPhone.text = "权限设置"
            tvPhone.setTextColor(Color.parseColor("#1482FF"))
        }

        if (hasPermission(context, android.Manifest.permission.CAMERA)) {
            tvPhoto.text = "已允许"
            tvPhoto.setTextColor(Color.parseColor("#969CAC"))
        } else {
            tvPhoto.text = "权限设置"
            tvPhoto.setTextColor(Color.parseColor("#1482FF"))
        }


        // The READ row's status comes from WRITE_EXTERNAL_STORAGE, not a read permission.
        if (hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            tvRead.text = "已允许"
            tvRead.setTextColor(Color.parseColor("#969CAC"))
        } else {
            tvRead.text = "权限设置"
            tvRead.setTextColor(Color.parseColor("#1482FF"))
        }
    }

    // Click listeners are attached here rather than in init; both methods are invoked by
    // BaseActivity.
    override fun initEventAndData() {
        rlAddress.setOnClickListener(this)
        rlPhone.setOnClickListener(this)
        rlPhoto.setOnClickListener(this)
        rlRead.setOnClickListener(this)
    }

    // Closes the screen once the base back-icon handling has run.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int = com.pelterio.owner.R.layout.activity_system_permission

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun getTitleStr(): String {
        return "系统权限"
    }

}
