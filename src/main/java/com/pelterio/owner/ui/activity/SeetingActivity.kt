/*
 * Shows the account settings screen. init wires each row to onClick and asks the presenter for the
 * wallet password state and for version info; the answers come back through querySucess and
 * querySuccess. querySucess stores the state that onClick later reads to pick one of two password
 * screens, so a tap before the reply arrives goes to SetPassWordActivity. An RxBus subscription on
 * ReFrePassBean repeats the password query so state keeps up with changes made on other screens.
 * The other rows open screens, open web pages through a "url" bundle entry, or run the update
 * check.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import android.view.View

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxAppTool
import com.vondear.rxtool.RxSPTool
import com.pelterio.owner.R
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.base.MyApp
import com.pelterio.owner.bean.QueryPasswrodBean
import com.pelterio.owner.bean.ReFrePassBean
import com.pelterio.owner.bean.VersionBean
import com.pelterio.owner.ui.activity.wallet.PasswordActivity
import com.pelterio.owner.ui.activity.wallet.SetPassWordActivity
import com.pelterio.owner.ui.activity.wallet.UpdatePassWordActivity
import com.pelterio.owner.ui.presenter.SeetingPresenter
import com.pelterio.owner.ui.view.SeetingView
import com.pelterio.owner.utils.UpdateUtils
import kotlinx.android.synthetic.main.activity_seeting.*

class SeetingActivity : BaseActivity<SeetingView, SeetingPresenter>(), SeetingView, View.OnClickListener {

    // Replaced by each querySuccess result; nothing else in this class reads it.
    var version: VersionBean = VersionBean()
    // Only "1" sends the password row to PasswordActivity. Any other value, including the "0"
    // default held until querySucess runs, sends it to SetPassWordActivity.
    var state: String = "0"
    override fun onClick(view: View) {
        when (view.id) {
            com.pelterio.freight.transport.owner.R.id.btnOutLogin -> {
                // Logout overwrites the stored Authorization value, then re-reads it into
                // AppConstant.Token so the in-memory token matches what was stored. It then leaves
                // through skipActivityAndFinishAll to LoginStartActivity.
                RxSPTool.putString(context, "Authorization", "")
                AppConstant.Token = RxSPTool.getString(MyApp.instance!!, "Authorization")
                RxActivityTool.skipActivityAndFinishAll(context, LoginStartActivity::class.java)
            }
            com.pelterio.freight.transport.owner.R.id.rlMySetPassWord -> {
                if (state == "1") {
                    RxActivityTool.skipActivity(context, PasswordActivity::class.java)
                } else {
                    RxActivityTool.skipActivity(context, SetPassWordActivity::class.java)
                }
            }
            com.pelterio.freight.transport.owner.R.id.rlUpDatePassWord -> {
                RxActivityTool.skipActivity(context, UpdatePassWordActivity::class.java)
            }
            com.pelterio.freight.transport.owner.R.id.rlUserText -> {
                val bundle = Bundle()
                // Every web row passes its page address to WebActivity under the same "url" key.
                bundle.putString("url", ServiceManager.USERR)
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
            com.pelterio.freight.transport.owner.R.id.rlNowVersion -> {
                // Passes this activity and the "set" argument to UpdateUtils; the check itself
                // happens there.
                UpdateUtils.checkUpdate(context, this, "set")
            }
            com.pelterio.freight.transport.owner.R.id.rlYinSi -> {
                val bundle = Bundle()
                bundle.putString("url", ServiceManager.YINSI)
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
            com.pelterio.freight.transport.owner.R.id.rlCancle -> {
                RxActivityTool.skipActivity(context, CancleUserActivity::class.java)
            }

            com.pelterio.freight.transport.owner.R.id.rlPermission-> {
                RxActivityTool.skipActivity(context, PermissionActivity::class.java)
            }
            com.pelterio.freight.transport.owner.R.id.rlAboutUs-> {
                val bundle = Bundle()
                bundle.putString("url", "http://www.company.example/aboutus/")
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }

        }
    }

    override fun querySucess(t: QueryPasswrodBean) {
        state = t.state
    }

    override fun querySuccess(s: VersionBean) {
        version = s
        // A currentVersion of exactly "0" shows the tvIsNewVersion marker, and any other value
        // hides it. The version label always shows the installed app's version name, not a value
        // from the response.
        if (s.currentVersion == "0") {
            tvIsNewVersion.visibility = View.VISIBLE;
        } else {
            tvIsNewVersion.visibility = View.GONE;
        }
        tvVersionCode.text = RxAppTool.getAppVersionName(context)
    }

    // A new presenter is created for this screen; init calls it through mPresenter.
    override fun initPresenter(): SeetingPresenter = SeetingPresenter()

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {
        btnOutLogin.setOnClickListener(this)
        rlMySetPassWord.setOnClickListener(this)
        rlUpDatePassWord.setOnClickListener(this)
        rlUserText.setOnClickListener(this)
        rlNowVersion.setOnClickListener(this)
        rlYinSi.setOnClickListener(this)
        rlCancle.setOnClickListener(this)
        rlPermission.setOnClickListener(this)
        rlAboutUs.setOnClickListener(this)
        // Both queries start on every init and return asynchronously through the two callbacks
        // above.
        mPresenter.queryPassWord()
        // Sends the installed version name so the reply can be judged against the running build.
        mPresenter.queryVersionControl(RxAppTool.getAppVersionName(context))
        tvUserPhone.text = RxSPTool.getString(context, AppConstant.USERPHONE)
        // The subscription is registered with this activity as its owner. Each ReFrePassBean event
        // repeats the password query, so state is current after a password is set or changed
        // elsewhere.
        RxBus.getDefault().subscribe<ReFrePassBean>(this, object : RxBus.Callback<ReFrePassBean>() {
            override fun onEvent(t: ReFrePassBean) {
                mPresenter.queryPassWord()
            }
        })
    }

    // Closes the screen after the base class has handled the back icon.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int = R.layout.activity_seeting

    // Required by BaseActivity; this screen has no paging or refresh, so both stay empty.
    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun getTitleStr(): String {
        return "账户管理"
    }

}
