/*
 * Fills and drives the owner's profile tab: wallet amounts, two verification badges, the cached
 * user name and phone, and a set of entries that open other screens. On init it binds every
 * clickable view to the one onClick, fills the header and badges from values cached in RxSPTool,
 * and asks the presenter for the password state, the customer data and the user info. Results come
 * back through the MyFragmentView callbacks. querySucess stores the password state that the
 * withdraw entry reads later. Entries that need identity verification fall back to a dialog built
 * by showAlertAdDialg.
 */
package com.pelterio.owner.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.ui.activity.message.MessageManageActivity
import com.pelterio.owner.R
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.BaseFragment
import com.pelterio.owner.bean.CheckOutFragmentBean
import com.pelterio.owner.bean.LoginBean
import com.pelterio.owner.bean.OwnerWalletBean
import com.pelterio.owner.bean.QueryPasswrodBean
import com.pelterio.owner.bean.ReFrePassBean
import com.pelterio.owner.ui.activity.BreakManageActivity
import com.pelterio.owner.ui.activity.CarAttesTaion
import com.pelterio.owner.ui.activity.CarListActivity
import com.pelterio.owner.ui.activity.ContenManageActivity
import com.pelterio.owner.ui.activity.DirverAttesTation
import com.pelterio.owner.ui.activity.IdeaActivity
import com.pelterio.owner.ui.activity.LoginStartActivity
import com.pelterio.owner.ui.activity.SeetingActivity
import com.pelterio.owner.ui.activity.carrier.ChooseCarrierActivity
import com.pelterio.owner.ui.activity.carrier.CollectionActivity
import com.pelterio.owner.ui.activity.carrier.MyCarrierActivity
import com.pelterio.owner.ui.activity.carrier.OwnerCarrierActivity
import com.pelterio.owner.ui.activity.wallet.BankListActivity
import com.pelterio.owner.ui.activity.wallet.MyWalletActivity
import com.pelterio.owner.ui.activity.wallet.SetPassWordActivity
import com.pelterio.owner.ui.activity.wallet.WalletDetailsActivity
import com.pelterio.owner.ui.activity.wallet.WithDrawListActivity
import com.pelterio.owner.ui.activity.waymanage.AlwaysUseActivity
import com.pelterio.owner.ui.presenter.MyFragmentPresenter
import com.pelterio.owner.ui.view.MyFragmentView
import com.pelterio.owner.utils.StatusBarUtils

/**
 * The fragment is both its own click listener and the view its presenter reports to, so clicks and
 * presenter results are all handled in this class.
 */
class MyFragment : BaseFragment<MyFragmentView, MyFragmentPresenter>(), View.OnClickListener, MyFragmentView {

    /**
     * The layout id is handed to BaseFragment, which provides mRootView; every findViewById below
     * depends on that view being inflated.
     */
    override fun getLayout(): Int {
        return R.layout.fragment_my
    }

    /**
     * Kept across calls so showAlertAdDialg can tell whether a dialog is already on screen and
     * reuse it.
     */
    private var dialog: Dialog? = null
    /**
     * Holds the layout inflated for the current tag; it is shared between the inflate step and
     * setContentView.
     */
    private var dialogView: View? = null
    /**
     * Password state from the last querySucess. It stays "0" until the first answer, so a withdraw
     * tap before then goes to SetPassWordActivity.
     */
    var state: String = "0";
    /*
    * 查询账户信息成功
    * */
    override fun findMoneySucess(t: OwnerWalletBean) {
        // Amounts arrive in hundredths and are divided by 100.0. For example, 12345 shows as
        // "123.45" and 100 shows as "1.0", because Double.toString keeps one decimal digit.
        mRootView!!.findViewById<TextView>(R.id.tvMoney).setText((t.availableMoney.toDouble()/100.0).toString())
        mRootView!!.findViewById<TextView>(R.id.tvDrawIng).setText((t.withdrawMoney.toDouble()/100.0).toString())
        mRootView!!.findViewById<TextView>(R.id.tvWaitPay).setText((t.pendingPaymentMoney.toDouble()/100.0).toString())
        // The total is joined into one label with a currency prefix and a trailing ">". For
        // example, money 250000 gives "总余额￥2500.0>".
        mRootView!!.findViewById<TextView>(R.id.tvWallet).setText("总余额￥" + t.money.toDouble()/100.0 + ">")
    }

    /*
    * 获取用户信息成功
    * */
    override fun getUserInfo(t: LoginBean) {
        // Maps auditStatus to the user badge and the verify button. "0" and any unknown value get
        // the same pair. "1" keeps the not-verified badge but shows the in-review button. Each
        // load is skipped when context is null.
        when (t.auditStatus) {
            "0" -> {   //未认证
                context?.let { Glide.with(it).load(R.mipmap.not_attes).into((mRootView!!.findViewById<ImageView>(R.id.isAttesUser))) }
                context?.let { Glide.with(it).load(R.mipmap.go_attes).into((mRootView!!.findViewById<ImageView>(R.id.ivIsAttes))) }
            }
            "1" -> {    //审核中
                context?.let { Glide.with(it).load(R.mipmap.not_attes).into((mRootView!!.findViewById<ImageView>(R.id.isAttesUser))) }
                context?.let { Glide.with(it).load(R.mipmap.my_is_renzhenging).into((mRootView!!.findViewById<ImageView>(R.id.ivIsAttes))) }
            }
            "2" -> {    //已认证
                context?.let { Glide.with(it).load(R.mipmap.is_attes).into((mRootView!!.findViewById<ImageView>(R.id.isAttesUser))) }
                context?.let { Glide.with(it).load(R.mipmap.user_attes).into((mRootView!!.findViewById<ImageView>(R.id.ivIsAttes))) }
            }
            else -> {    //未认证
                context?.let { Glide.with(it).load(R.mipmap.not_attes).into((mRootView!!.findViewById<ImageView>(R.id.isAttesUser))) }
                context?.let { Glide.with(it).load(R.mipmap.go_attes).into((mRootView!!.findViewById<ImageView>(R.id.ivIsAttes))) }
            }
        }
    }

    override fun querySucess(t: QueryPasswrodBean) {
        // Only stores the value; nothing is redrawn. The withdraw branch of onClick reads it on
        // the next tap.
        state = t.state
    }

    override fun findCarrierSuccess(t: String) {
        // Opens one of three carrier screens by code. Any value other than "1", "2" or "3" does
        // nothing.
        when (t) {
            "1" -> {
                RxActivityTool.skipActivity(context, ChooseCarrierActivity::class.java)
            }
            "2" -> {
                RxActivityTool.skipActivity(context, OwnerCarrierActivity::class.java)
            }
            "3" -> {
                RxActivityTool.skipActivity(context, MyCarrierActivity::class.java)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnOutLogin -> {
                // Clears the login data first, then opens the login screen through
                // skipActivityAndFinishAll.
                AppConstant.outLogin(context)
                RxActivityTool.skipActivityAndFinishAll(context, LoginStartActivity::class.java)
            }
            R.id.rlMyManage, R.id.ivSet -> {        //设置
                RxActivityTool.skipActivity(context, SeetingActivity::class.java)
            }
            R.id.llMyBillWait -> {      //常跑线路
                RxActivityTool.skipActivity(context, AlwaysUseActivity::class.java)
            }
            R.id.llMyMessage -> {      //消息
                RxActivityTool.skipActivity(context, MessageManageActivity::class.java)
            }
            R.id.rlIdeaManage -> {      //意见反馈
                RxActivityTool.skipActivity(context, IdeaActivity::class.java)
            }
            R.id.rlMessageManage -> {       //内容管理
                RxActivityTool.skipActivity(context, ContenManageActivity::class.java)
            }
            R.id.tvWallet -> {      //我的钱包
                RxActivityTool.skipActivity(context, MyWalletActivity::class.java)
            }
            R.id.llDetails -> {          //钱包明细
                // The wallet details, withdraw, bank and collection entries open only when the
                // cached IDCARDSTATUS is exactly "1". Any other value, including a missing one,
                // shows dialog tag 2 instead, and its button leads to DirverAttesTation.
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    RxActivityTool.skipActivity(context, WalletDetailsActivity::class.java)
                }else {
                    showAlertAdDialg(2)
                }
            }
            R.id.llTiXian -> {      //提现
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    // Once identity is verified, state "1" opens the withdraw list. Any other
                    // state, including the initial "0", sends the user to set a password first.
                    if (state == "1"){
                        RxActivityTool.skipActivity(context, WithDrawListActivity::class.java)
                    }else {
                        RxActivityTool.skipActivity(context, SetPassWordActivity::class.java)
                    }
                }else {
                    showAlertAdDialg(2)
                }
            }
            R.id.rlBreakManage -> {
                RxActivityTool.skipActivity(context, BreakManageActivity::class.java)
            }
            R.id.llBank -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    RxActivityTool.skipActivity(context, BankListActivity::class.java)
                }else {
                    showAlertAdDialg(2)
                }
            }
            R.id.llCarAttes -> {  //我的车辆
                RxActivityTool.skipActivity(context, CarListActivity::class.java)
            }
            R.id.llCollection -> {
                if (RxSPTool.getString(context, AppConstant.IDCARDSTATUS) == "1") {
                    RxActivityTool.skipActivity(context, CollectionActivity::class.java)
                }else {
                    showAlertAdDialg(2)
                }
            }
            R.id.ivIsAttes -> {  //认证
                RxActivityTool.skipActivity(context, DirverAttesTation::class.java)
            }
            R.id.llMyBillSing -> {  //全部订单
                // Opens no screen. It posts CheckOutFragmentBean(2, "all") on RxBus, and the
                // effect depends on whoever subscribes to that type.
                val bean = CheckOutFragmentBean(2, "all")
                RxBus.getDefault().post(bean)
            }
            R.id.rlCarrier -> {     //承运商
                // The screen is not chosen here. The presenter's answer arrives in
                // findCarrierSuccess, which picks the activity.
                mPresenter.findCarriersInfo()
            }
        }
    }

    override fun initPresenter(): MyFragmentPresenter {
        return MyFragmentPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtils.with(activity)
                .init()
        // Queried at start so that state is usually set before the user reaches the withdraw
        // entry.
        mPresenter.queryPassWord()
        mRootView!!.findViewById<LinearLayout>(R.id.llCarAttes).setOnClickListener(this)
        mRootView!!.findViewById<ImageView>(R.id.ivIsAttes).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llMyMessage).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llMyBillWait).setOnClickListener(this)
        mRootView!!.findViewById<RelativeLayout>(R.id.rlBreakManage).setOnClickListener(this)
        mRootView!!.findViewById<RelativeLayout>(R.id.rlMessageManage).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tvWallet).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llMyBillSing).setOnClickListener(this)
        mRootView!!.findViewById<RelativeLayout>(R.id.rlIdeaManage).setOnClickListener(this)
        mRootView!!.findViewById<RelativeLayout>(R.id.rlCarrier).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llCollection).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llTiXian).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llDetails).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.llBank).setOnClickListener(this)
        mRootView!!.findViewById<ImageView>(R.id.ivSet).setOnClickListener(this)
        mRootView!!.findViewById<RelativeLayout>(R.id.rlMyManage).setOnClickListener(this)
        mRootView!!.findViewById<Button>(R.id.btnOutLogin).setOnClickListener(this)
        // Name and phone come only from preferences; no presenter call in this fragment updates
        // them.
        mRootView!!.findViewById<TextView>(R.id.tvUserName).text = RxSPTool.getString(context, AppConstant.USERNAME)
        mRootView!!.findViewById<TextView>(R.id.tvUserPhone).text = RxSPTool.getString(context, AppConstant.USERPHONE)
        val userId = RxSPTool.getString(context, AppConstant.USERID);
        mPresenter.getCustomer(userId);
        mPresenter.getUserInFo()
        // Cached auditStatus sets the badges at once, using the same mapping as getUserInfo. That
        // mapping runs again whenever getUserInfo is called.
        if (RxSPTool.getString(context, AppConstant.auditStatus) == "0") {
            context?.let { Glide.with(it).load(R.mipmap.not_attes).into((mRootView!!.findViewById<ImageView>(R.id.isAttesUser))) }
            context?.let { Glide.with(it).load(R.mipmap.go_attes).into((mRootView!!.findViewById<ImageView>(R.id.ivIsAttes))) }
        } else if (RxSPTool.getString(context, AppConstant.auditStatus) == "1") {
            context?.let { Glide.with(it).load(R.mipmap.not_attes).into((mRootView!!.findViewById<ImageView>(R.id.isAttesUser))) }
            context?.let { Glide.with(it).load(R.mipmap.my_is_renzhenging).into((mRootView!!.findViewById<ImageView>(R.id.ivIsAttes))) }
        }else if (RxSPTool.getString(context, AppConstant.auditStatus) == "2") {  //已认证
            context?.let { Glide.with(it).load(R.mipmap.is_attes).into((mRootView!!.findViewById<ImageView>(R.id.isAttesUser))) }
            context?.let { Glide.with(it).load(R.mipmap.user_attes).into((mRootView!!.findViewById<ImageView>(R.id.ivIsAttes))) }
        }else {
            context?.let { Glide.with(it).load(R.mipmap.not_attes).into((mRootView!!.findViewById<ImageView>(R.id.isAttesUser))) }
            context?.let { Glide.with(it).load(R.mipmap.go_attes).into((mRootView!!.findViewById<ImageView>(R.id.ivIsAttes))) }
        }
        // Registered with this fragment as the subscriber. Each ReFrePassBean re-runs
        // queryPassWord, so state follows a password change made on another screen.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFrePassBean>() {
            override fun onEvent(bean: ReFrePassBean) {
                mPresenter.queryPassWord()
            }
        })
        // Pull-to-refresh calls only getCustomer again; password state and user info are not
        // re-queried here. finishRefresh(2000) ends the spinner after that delay whether or not
        // the call has returned.
        refreshLayout?.setOnRefreshListener( object :  OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                val userId = RxSPTool.getString(context, AppConstant.USERID);
                mPresenter.getCustomer(userId);
                refreshLayout.finishRefresh(2000)
            }
        })
    }

    /**
     * tag selects both the layout and the button action, covering 1 to 6. Only tag 2 is passed
     * from this fragment.
     */
    private fun showAlertAdDialg(tag: Int) {
        // The dialog is built again unless it is on screen, so its layout and button action are
        // those of the current tag.
        if (dialog?.isShowing != true) {
            // A new Dialog with the fullscreen style replaces any earlier one that is not showing.
            dialog = Dialog(context, R.style.fullscreen_dialog)
            when (tag) {
                1 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notcar, null, false)
                2 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notdriver, null, false)
                3 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_car_timed, null, false)
                4 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_driver_timed, null, false)
                5 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_car_disable, null, false)
                6 -> dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_driver_disable, null, false)
            }
            // Every tag's layout must contain ivPopClose and btnGoon, because both are cast and
            // used without null checks.
            val ivClose = dialogView!!.findViewById<View>(R.id.ivPopClose) as ImageView
            val btnGoon = dialogView!!.findViewById<View>(R.id.btnGoon) as Button
            dialog!!.setContentView(dialogView)
            dialog!!.window!!.setGravity(Gravity.CENTER)
            // Touching outside or pressing back closes the dialog, the same as the close icon.
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.setCancelable(true)
            val dialogWindow = dialog!!.window
            val lp = dialogWindow!!.attributes
            // Width and height are set to match the parent, on top of the fullscreen style, so the
            // dialog's layout covers the whole window.
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT
            dialogWindow.attributes = lp
            ivClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    dialog!!.dismiss()
                }
            })
            btnGoon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Tags 1 to 4 open a verification or car screen. Tags 5 and 6 show only a
                    // toast. The dialog is dismissed after any of these.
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
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        } else {
            // A dialog already on screen is shown as it is. It keeps the layout and action of the
            // tag it was built with, even if a different tag was requested.
            dialog!!.show()
        }
    }
}
