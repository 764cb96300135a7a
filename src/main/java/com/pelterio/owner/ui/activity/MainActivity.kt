/*
 * Hosts the app's four-tab main screen, keeping a bottom navigation bar and a ViewPager in step;
 * each page selection refreshes that page's data and sets the status-bar style. On start it asks
 * the presenter for version control and user info. A version result of "1" leads to an auth status
 * check, whose negative outcomes come back through the MainView callbacks and each open a
 * full-screen dialog. Sticky RxBus subscriptions switch tabs on request and forward push tokens to
 * the presenter, and onDestroy unregisters both. Location SDK setup runs only when the stored
 * FIRST flag is 1, and a background service is started last.
 */
package com.pelterio.owner.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.blankj.rxbus.RxBus
import com.hdgq.locationlib.LocationOpenApi
import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.hdgq.locationlib.listener.OnResultListener
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxAppTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.base.BaseFragment
import com.pelterio.owner.bean.CheckOutFragmentBean
import com.pelterio.owner.bean.LoginBean
import com.pelterio.owner.bean.PushMsg
import com.pelterio.owner.bean.RefreWayBillBean
import com.pelterio.owner.bean.VersionBean
import com.pelterio.owner.service.GrayService
import com.pelterio.owner.ui.adapter.MyViewPagerAdapter
import com.pelterio.owner.ui.fragment.FindPieceFragment
import com.pelterio.owner.ui.fragment.HomeFragment
import com.pelterio.owner.ui.fragment.MyFragment
import com.pelterio.owner.ui.fragment.MyWayBillFragment
import com.pelterio.owner.ui.presenter.MainActivityPresenter
import com.pelterio.owner.ui.view.MainView
import com.pelterio.owner.utils.StatusBarUtils
import com.pelterio.owner.widget.MyNavigation
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity<MainView, MainActivityPresenter>(), MainView {
    // Kept across calls so showAlertAdDialg can tell whether a dialog is already visible and reuse
    // it instead of stacking a second one.
    private var dialog: Dialog? = null
    // Holds the layout inflated for the most recent tag and stays set after the dialog closes, so
    // a later call with an unknown tag reuses the previous layout.
    private var dialogView: View? = null
    var currentFragment: Fragment? = null

    // Only a currentVersion of exactly "1" goes on to the auth status check; any other value ends
    // here.
    override fun QuerySuccess(s: VersionBean) {
        if (s.currentVersion == "1") {

            mPresenter.findAuthStatus()
        }
    }

    override fun getLayout(): Int = R.layout.activity_main

    override fun initPresenter(): MainActivityPresenter {
        return MainActivityPresenter()
    }

    // The auth callbacks map each failed check to a dialog tag: 1 and 2 for a missing car or
    // driver, 3 and 4 for expired ones, 5 for a disabled car and 6 for a disabled driver.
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

    override fun refreData() {

    }
    override fun loadMore() {

    }

    // Copies the login fields into shared preferences under AppConstant keys; onPageSelected later
    // reads USERID back to reload customer data.
    override fun login(t: LoginBean) {
        RxSPTool.putString(context, AppConstant.IDCARDSTATUS, t.idCardStatus)
        RxSPTool.putString(context, AppConstant.COMPANYSTATUS, t.companyStatus)
        RxSPTool.putString(context, AppConstant.USERPHONE, t.username)
        RxSPTool.putString(context, AppConstant.USERNAME, t.realName)
        RxSPTool.putString(context, AppConstant.USERID, t.userId)
        RxSPTool.putString(context, AppConstant.auditStatus, t.auditStatus)


    }

    // The three arrays are parallel: index i gives tab i's unselected icon, selected icon and
    // label. init walks them by myNavigationTexts indices, so all three must keep the same length
    // and the same order as fragments.
    private val myNavigationSrcs = intArrayOf(R.mipmap.home_noselector, R.mipmap.find_noselector, R.mipmap.get_noselector, R.mipmap.my_noselector)
    private val myNavigationPreSrcs = intArrayOf(R.mipmap.home_selector, R.mipmap.find_selector, R.mipmap.get_selector, R.mipmap.my_selector)
    private val myNavigationTexts = arrayOf("首页", "找货", "运单", "我的")

    override fun getTitleStr(): String {

        return ""
    }

    // The order must match the navigation items, since one position indexes both the pager and the
    // bar.
    private val fragments = ArrayList<BaseFragment<*, *>>()
    override fun init(savedInstanceState: Bundle?) {

        // Sends the installed version name; the answer arrives in QuerySuccess.
        mPresenter.queryVersionControl(RxAppTool.getAppVersionName(context))


        for (i in myNavigationTexts.indices) {
            myNavigation.addItem(myNavigationSrcs[i], myNavigationPreSrcs[i],
                    myNavigationTexts[i])
        }
        mPresenter.getUserInFo()

        // Tapping a tab jumps the pager without animation; the pager listener then moves the bar
        // highlight and runs the per-page refresh.
        myNavigation.setOnNavigationListener(object : MyNavigation.OnNavigationListener {
            override fun onClick(position: Int) {
                viewpager!!.setCurrentItem(position, false)

            }
        })
        myNavigation.initItem()

        registerUm()


        // Home and My fragments are kept in locals because onPageSelected calls their presenters
        // directly, while the waybill page is refreshed through RxBus instead.
        val homeFragment = HomeFragment()
        val findPieceFragment = FindPieceFragment()
        val myFragment = MyFragment()
        fragments.add(homeFragment)
        fragments.add(findPieceFragment)
        fragments.add(MyWayBillFragment())
        fragments.add(myFragment)
        StatusBarUtils.with(this).init()

        viewpager.setAdapter(MyViewPagerAdapter(supportFragmentManager, fragments))
        // An offscreen limit equal to the page count keeps every page's fragment in memory rather
        // than recreating pages far from the current one.
        viewpager.setOffscreenPageLimit(fragments.size)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                myNavigation!!.setCurrentItem(position)
                // Page 0 reloads customer, plan and waybill statistics and reapplies the default
                // StatusBarUtils style. Pages 1 to 3 switch to a light status bar; page 2 also
                // posts a RefreWayBillBean and page 3 reloads the customer.
                when (position) {
                    0 -> {

                        homeFragment.mPresenter.getCustomer(RxSPTool.getString(context, AppConstant.USERID))
                        homeFragment.mPresenter.findHomePlan()
                        homeFragment.mPresenter.statisticsWaybill()
                        StatusBarUtils.with(this@MainActivity).init()


                    }
                    1 -> setStatueTextColor(true)
                    2 -> {
                        RxBus.getDefault().post(RefreWayBillBean())
                        setStatueTextColor(true)
                    }
                    3 -> {
                        myFragment.mPresenter.getCustomer(RxSPTool.getString(context, AppConstant.USERID))
                        setStatueTextColor(true)
                    }

                }

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Because the subscription is sticky, a CheckOutFragmentBean posted before this point
        // still selects its page once registered. bean.page serves as the index for both the bar
        // and the pager.
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<CheckOutFragmentBean>() {
            override fun onEvent(bean: CheckOutFragmentBean) {
                myNavigation.setCurrentItem(bean.page)
                viewpager.setCurrentItem(bean.page, false)

            }
        })


        // Location SDK initialisation and authorisation run only when the stored FIRST int equals
        // 1. Both outcomes are only logged, so a failure does not stop the screen.
        if (RxSPTool.getInt(context, AppConstant.FIRST)==1){
            LocationOpenApi.init(application)
            LocationOpenApi.auth(this, "YOUR_APP_ID", "YOUR_APP_SECURITY", "YOUR_ENTERPRISE_SENDER_CODE", "debug", object : OnResultListener {
                override fun onFailure(s: String, s1: String) {
                    Log.e("定位初始化失败",s+s1)
                }

                override fun onSuccess(list: List<ShippingNoteInfo>) {
                    Log.e("定位初始化成功",list.toString())
                }

            });
        }

        // Started on every init, after the rest of the setup.
        startService(Intent(applicationContext, GrayService::class.java))
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    var fragmentMananger: FragmentManager = supportFragmentManager

    // Forwards push tokens posted as sticky PushMsg events to the presenter; because of
    // stickiness, a token posted before registration still arrives.
    private fun registerUm() {
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<PushMsg>() {
            override fun onEvent(pushMsg: PushMsg) {
                mPresenter.pushToken(pushMsg.deviceToken)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every RxBus subscription registered with this activity as subscriber, both the tab
        // switcher and the push token one.
        RxBus.getDefault().unregister(this)
    }

    override fun initEventAndData() {

    }

    override fun onResume() {
        super.onResume()
    }

    // The dialog is built again unless it is on screen, so its layout and the go-button action are
    // those of the current tag. A tag outside 1..6 on the first call leaves dialogView null and
    // throws at the findViewById below.
    private fun showAlertAdDialg(tag: Int) {
        if (dialog?.isShowing != true) {
            dialog = Dialog(context, R.style.fullscreen_dialog)
            when (tag) {
                1 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notcar, null, false)
                2 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notdriver, null, false)
                3 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_car_timed, null, false)
                4 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_driver_timed, null, false)
                5 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_car_disable, null, false)
                6 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_driver_disable, null, false)
            }
            // Each of the six layouts must contain ivPopClose as an ImageView and btnGoon as a
            // Button, or these casts fail.
            val close = dialogView!!.findViewById<View>(R.id.ivPopClose) as ImageView//获取图片
            val go = dialogView!!.findViewById<View>(R.id.btnGoon) as Button//获取按钮
            dialog!!.setContentView(dialogView)
            dialog!!.getWindow().setGravity(Gravity.CENTER)
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.setCancelable(true)
            val lp = dialog!!.getWindow().attributes
            // Match-parent width and height, together with the fullscreen style, make the dialog
            // cover the window, with content centred by the gravity set above.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog!!.getWindow().attributes = lp
            close.setOnClickListener { dialog!!.dismiss() }

            // The go handler closes over the tag it was built for, and always dismisses the
            // dialog after acting.
            go.setOnClickListener {
                //按钮点击之后的逻辑
                when (tag) {
                    1 -> //去认证车辆
                        RxActivityTool.skipActivity(context, CarAttesTaion::class.java)
                    2 -> //去认证司机
                        RxActivityTool.skipActivity(context, DirverAttesTation::class.java)
                    3 -> //去选择车辆
                        RxActivityTool.skipActivity(context, CarListActivity::class.java)
                    4 -> //去认证司机
                        RxActivityTool.skipActivity(context, DirverAttesTation::class.java)
                    // Tags 5 and 6 only show a toast before the dialog closes.
                    5 -> //拨打电话
                        RxToast.info("拨打电话")
                    6 -> //拨打电话
                        RxToast.info("拨打电话")
                }
                dialog!!.dismiss()
            }
            // A dialog built just above has not been shown yet, so this branch shows it.
            if (!dialog!!.isShowing()) {
                dialog!!.show()
            }
        } else {
            // Reached only while a dialog is visible, so the new tag is dropped and the visible
            // dialog keeps its layout and go action.
            dialog!!.show()
        }

    }
    // With isGray true, the light-status-bar flag gives dark status icons; false replaces all
    // system UI flags with the default visible state.
    fun setStatueTextColor(isGray: Boolean) {
        if (isGray) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
        }

    }

}
