/*
 * Consent screen shown before login, gated by the stored int AppConstant.FIRST. If that value is
 * already 1, the screen jumps straight to LoginStartActivity and finishes. Tapping agree stores 1,
 * navigates, and starts Umeng push registration. Tapping cancel opens a dialog that either accepts
 * in the same way or closes every activity. A successful registration posts the device token as a
 * sticky PushMsg on RxBus, so subscribers that register later still receive it.
 */
package com.pelterio.owner.ui.activity

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import com.blankj.rxbus.RxBus
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.pelterio.owner.R
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.base.BaseView
import com.pelterio.owner.bean.PushMsg
import kotlinx.android.synthetic.main.activity_agree_ment.*

class AgreeMentActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {


    // Holds the builder from the most recent decline dialog; it stays null until showTwo first
    // runs.
    var builder: AlertDialog.Builder? = null

    override fun getLayout(): Int {
        return R.layout.activity_agree_ment
    }

    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }

    override fun getTitleStr(): String {

        return ""
    }

    override fun initEventAndData() {}

    override fun refreData() {}

    override fun loadMore() {}

    override fun init(savedInstanceState: Bundle?) {
        // Any stored value other than 1, including the default for a missing key, keeps the
        // consent screen open.
        val first = RxSPTool.getInt(context, AppConstant.FIRST)
        if (first == 1) {
            RxActivityTool.skipActivityAndFinish(context, LoginStartActivity::class.java)
        }
        btnCancel.setOnClickListener {
            showTwo()
        }

        btnAgree.setOnClickListener {
            // The flag is written before navigating, so the next launch skips this screen.
            RxSPTool.putInt(context, AppConstant.FIRST, 1)
            RxActivityTool.skipActivityAndFinish(context, LoginStartActivity::class.java)
            // finish only schedules destruction, so this activity is still usable as the context
            // for the SDK setup in initFun.
            initFun()
        }

        // Both links open WebActivity with the page address under the "url" key; skipActivity does
        // not finish, so going back returns here.
        tvYongHu.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", ServiceManager.USERR)
            RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)

        }
        tvYinSi.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", ServiceManager.YINSI)
            RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
        }


    }

    /**
     * This dialog is shown when the user declines. "暂不" closes every activity, while "去同意" stores
     * the consent as agree does, starts push registration and dismisses the dialog.
     */
    private fun showTwo() {
        // 设置Title的图标
        builder = AlertDialog.Builder(this@AgreeMentActivity).setIcon(R.mipmap.ic_launcher)
                // 设置Content来显示一个信息
                .setMessage("您需要同意《好运司机隐私政策》，才能继续使用我们的服务哦。")
                // 设置一个PositiveButton
                .setPositiveButton("去同意") { dialog, which ->
                    RxSPTool.putInt(context, AppConstant.FIRST, 1)
                    // Unlike btnAgree, this path stores consent and registers push but does not
                    // navigate, so the user stays on this screen.
                    initFun()
                    dialog.dismiss()

                }
                // 设置一个NegativeButton
                .setNegativeButton("暂不") { dialog, which ->
                    RxActivityTool.finishAllActivity()
                }
        builder!!.create().show()

    }

    private fun initFun() {
        // Initializes the Umeng SDK before the PushAgent below is fetched and registered.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET")
        val mPushAgent = PushAgent.getInstance(this@AgreeMentActivity)
        mPushAgent.resourcePackageName = "com.vondear.rxtool"
        mPushAgent.displayNotificationNumber = 10
        mPushAgent.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                Log.i("", "注册成功：deviceToken：-------->  $deviceToken")
                // Sticky posting keeps the token on the bus for subscribers that register after
                // this callback fires.
                RxBus.getDefault().postSticky(PushMsg(deviceToken))
            }

            override fun onFailure(s: String, s1: String) {
                // A failure is only logged; nothing retries registration here.
                Log.e("", "注册失败：-------->  s:$s,s1:$s1")
            }


        })
    }
}
