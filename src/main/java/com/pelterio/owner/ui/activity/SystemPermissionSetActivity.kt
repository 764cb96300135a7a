/*
 * Explains one permission group, chosen by the "TAG" extra, and lets the user open the system app
 * details screen. init stores the tag and fills the title and content from string resources; an
 * unrecognised tag leaves both views as the layout defines them. onClick toggles the detail text,
 * opens a privacy web page, or starts the settings intent. The tag field links init to onClick, so
 * tvToSet does nothing for a tag outside the four handled values.
 */
package com.pelterio.owner.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import com.vondear.rxtool.RxActivityTool
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.base.BaseView
import kotlinx.android.synthetic.main.activity_system_permission_set.*

class SystemPermissionSetActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>(), View.OnClickListener {
    // Empty until init copies the "TAG" extra into it; onClick's tvToSet branch depends on it.
    var tag = ""
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ivShow -> {
                // Toggles the detail text: visible becomes GONE with the down icon, and any other
                // state becomes VISIBLE with the top icon.
                if (tvMessageSafe.visibility == View.VISIBLE) {
                    tvMessageSafe.visibility = View.GONE
                    ivShow.setImageResource(com.pelterio.owner.R.mipmap.permission_down)
                } else {
                    tvMessageSafe.visibility = View.VISIBLE
                    ivShow.setImageResource(com.pelterio.owner.R.mipmap.permission_top)
                }
            }
            R.id.tvReadPermission -> {
                val bundle = Bundle()
                // Unlike the settings screen, this web page also receives a "title" entry in the
                // bundle.
                bundle.putString("url", "https://admin.company.example/driverprivacy")
                bundle.putString("title", "好运司机隐私政策")

                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
            R.id.tvToSet -> {
                // All four known tags lead to the same settings screen; any other tag value makes
                // the tap do nothing.
                when (tag) {
                    "ADDRESS" -> {
                        goAppDetailSettingIntent(context)
                    }
                    "READ" -> {
                        goAppDetailSettingIntent(context)
                    }
                    "PHONE" -> {
                        goAppDetailSettingIntent(context)

                    }
                    "PHOTO" -> {
                        goAppDetailSettingIntent(context)

                    }

                }
            }
        }
    }

    // Opens this app's page in system settings. FLAG_ACTIVITY_NEW_TASK lets startActivity work
    // even when the Context passed in is not an Activity.
    fun goAppDetailSettingIntent(context: Context) {
        var intent: Intent = Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // From API 9, the APPLICATION_DETAILS_SETTINGS action takes a package: URI naming this
        // app. The branch for API 8 and below instead targets the settings app's
        // installed-app-details class and passes the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS";
            intent.data = Uri.fromParts("package", context.packageName, null);
        }
        else if (Build.VERSION.SDK_INT <= 8) {
            intent.action = Intent.ACTION_VIEW;
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.packageName);
        }
        context.startActivity(intent);
    }

    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The extra is written by SystemPermissionActivity; the same four TAG values select the
        // text here and the action in onClick.
        tag = intent.getStringExtra("TAG")
        when (tag) {
            "ADDRESS" -> {
                tvPermissionTtile.text = getString(com.pelterio.owner.R.string.permission_address_title)
                tvPermissionContent.text = getString(com.pelterio.owner.R.string.permission_address_content)

            }
            "READ" -> {

                tvPermissionTtile.text = getString(com.pelterio.owner.R.string.permission_read_title)
                tvPermissionContent.text = getString(com.pelterio.owner.R.string.permission_read_content)
            }
            "PHONE" -> {

                tvPermissionTtile.text = getString(com.pelterio.owner.R.string.permission_phone_title)
                tvPermissionContent.text = getString(com.pelterio.owner.R.string.permission_phone_content)
            }
            "PHOTO" -> {

                tvPermissionTtile.text = getString(com.pelterio.owner.R.string.permission_photo_title)
                tvPermissionContent.text = getString(com.pelterio.owner.R.string.permission_photo_content)
            }

        }
    }

    // Listeners for the toggle, the settings button and the privacy link.
    override fun initEventAndData() {
        ivShow.setOnClickListener(this)
        tvToSet.setOnClickListener(this)
        tvReadPermission.setOnClickListener(this)
    }

    // Closes the screen after the base back-icon handling.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int = com.pelterio.owner.R.layout.activity_system_permission_set

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun getTitleStr(): String {
        return "系统权限"
    }

}
