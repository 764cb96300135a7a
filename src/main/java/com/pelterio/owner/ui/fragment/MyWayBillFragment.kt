/*
 * Shows the owner's waybills as a paged list filtered by six status tabs, and sends each row's
 * button taps to other screens, presenter calls or dialogs. The page and status fields are shared
 * state: label taps and sticky bus events set both, refreData resets page to 1, and loadMore
 * advances it. Each result arrives in findSucess, which replaces or extends myData before
 * notifyApter redraws the list. Close and withdraw successes reload the current tab, and a contact
 * lookup result opens a call dialog.
 */
package com.pelterio.owner.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseFragment
import com.pelterio.owner.bean.CheckOutFragmentBean
import com.pelterio.owner.bean.FindFileBean
import com.pelterio.owner.bean.RefreWayBillBean
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.ui.activity.MyWayBillDetailsActivity
import com.pelterio.owner.ui.activity.QueryGetPieceActivity
import com.pelterio.owner.ui.activity.ScanPlanActivity
import com.pelterio.owner.ui.activity.SelectorWayBillActivity
import com.pelterio.owner.ui.adapter.WayBillApter
import com.pelterio.owner.ui.presenter.MyWayBillPresenter
import com.pelterio.owner.ui.view.MyWayBillView
import com.pelterio.owner.utils.MapUtils
import kotlinx.android.synthetic.main.fragment_waybill.*
import kotlinx.android.synthetic.main.fragment_waybill.view.*

class MyWayBillFragment : BaseFragment<MyWayBillView, MyWayBillPresenter>(), MyWayBillView {
    // One-based page number sent with every request; findSucess treats page 1 as a fresh list
    // rather than a continuation.
    var page = 1
    // Status code of the active tab, 1 to 6, sent as a string. It equals the tab position plus
    // one, so position 0 maps to 1 and position 5 maps to 6.
    var status = 1
    // Reloads the current status from page 1, as a refresh does.
    override fun closeSucess(t: String) {
        RxToast.info("成功")
        refreData()
    }

    // The type string passes straight through to showCallPhone, where "1" titles the dialog for
    // the pickup party and "2" for the unloading party.
    override fun findFileSuccess(t: FindFileBean, type: String) {
        showCallPhone(type, t)
    }

    // A withdraw request was accepted, so the current tab reloads from page 1.
    override fun pleaseSucess(t: String) {
        RxToast.info("申请成功")
        refreData()
    }

    // On page 1 the old rows are dropped first, and on later pages rows are appended. For example,
    // page 2 with ten records after a first page of ten leaves twenty rows.
    override fun findSucess(t: WayBillBean) {
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    override fun initPresenter(): MyWayBillPresenter {
        return MyWayBillPresenter()
    }

    // Each branch advances page before requesting ten rows for the current status. For example,
    // status 3 on page 2 requests ("3", 3, 10). A status outside 1 to 6 matches no branch, so page
    // stays unchanged and nothing is requested.
    override fun loadMore() {
        when (status) {
            1 -> {
                page++
                mPresenter.getFindGoods("1", page, 10)
            }
            2 -> {
                page++
                mPresenter.getFindGoods("2", page, 10)
            }
            3 -> {
                page++
                mPresenter.getFindGoods("3", page, 10)
            }
            4 -> {
                page++
                mPresenter.getFindGoods("4", page, 10)
            }
            5 -> {
                page++
                mPresenter.getFindGoods("5", page, 10)
            }
            6 -> {
                page++
                mPresenter.getFindGoods("6", page, 10)
            }
        }
    }

    // Resetting page to 1 makes findSucess clear the list when the result arrives, so stale rows
    // from a deeper page do not remain.
    override fun refreData() {
        when (status) {
            1 -> {
                page = 1
                mPresenter.getFindGoods("1", page, 10)
            }
            2 -> {
                page = 1
                mPresenter.getFindGoods("2", page, 10)
            }
            3 -> {
                page = 1
                mPresenter.getFindGoods("3", page, 10)
            }
            4 -> {
                page = 1
                mPresenter.getFindGoods("4", page, 10)
            }
            5 -> {
                page = 1
                mPresenter.getFindGoods("5", page, 10)
            }
            6 -> {
                page = 1
                mPresenter.getFindGoods("6", page, 10)
            }
        }
    }

    // The first request loads status "1", page 1, matching the first tab in the list below.
    override fun init(savedInstanceState: Bundle?) {
        mPresenter.getFindGoods("1", page, 10)
        val list = ArrayList<String>()
        list.add("全部")
        list.add("待接受")
        list.add("待提货")
        list.add("待卸货")
        list.add("待签收")
        list.add("已完成")
        // The order of these labels defines the position-to-status mapping used in the listener
        // below.
        mRootView!!.labels.setLabels(list)
        mRootView!!.labels.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                when (position) {
                    0 -> {
                        status = 1
                        page = 1
                        mPresenter.getFindGoods("1", page, 10)
                    }
                    1 -> {
                        status = 2
                        page = 1
                        mPresenter.getFindGoods("2", page, 10)
                    }
                    2 -> {
                        status = 3
                        page = 1
                        mPresenter.getFindGoods("3", page, 10)
                    }
                    3 -> {
                        status = 4
                        page = 1
                        mPresenter.getFindGoods("4", page, 10)
                    }
                    4 -> {
                        status = 5
                        page = 1
                        mPresenter.getFindGoods("5", page, 10)
                    }
                    5 -> {
                        status = 6
                        page = 1
                        mPresenter.getFindGoods("6", page, 10)
                    }
                }
            }
        }
        // Reloads the current status from page 1 whenever a RefreWayBillBean is posted anywhere in
        // the app.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<RefreWayBillBean>() {
            override fun onEvent(mesg: RefreWayBillBean) {
                refreData()
            }
        })
        //根据事件切换到对应的运单标签
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<CheckOutFragmentBean>() {
            // Because this is a sticky subscription, an event posted before this fragment
            // subscribed is still delivered. The tab index and status move together: "waitGet"
            // selects position 1 with status 2, and "waitTake" selects position 2 with status 3.
            override fun onEvent(bean: CheckOutFragmentBean) {
                when (bean.tag) {
                    "finish" -> {
                        mRootView!!.labels.setSelects(5)
                        status = 6
                        page = 1
                        mPresenter.getFindGoods("6", page, 10)
                    }
                    "all" -> {
                        mRootView!!.labels.setSelects(0)
                        status = 1
                        page = 1
                        mPresenter.getFindGoods("1", page, 10)
                    }
                    "waitTake" -> {
                        mRootView!!.labels.setSelects(2)
                        status = 3
                        page = 1
                        mPresenter.getFindGoods("3", page, 10)
                    }
                    "waitGet" -> {
                        mRootView!!.labels.setSelects(1)
                        status = 2
                        page = 1
                        mPresenter.getFindGoods("2", page, 10)
                    }
                }
            }

        })

        // The filter icon opens the waybill selector screen and does not change this list's state.
        mRootView!!.ivSelector.setOnClickListener { RxActivityTool.skipActivity(context, SelectorWayBillActivity::class.java) }
    }


    // The adapter is built on this same list object, so the list is only cleared and refilled in
    // place. Assigning a new list would leave the adapter showing the old one.
    private var myData: ArrayList<WayBillBean.RecordsBean> = java.util.ArrayList()
    private var mAdapter: WayBillApter? = null
    // The first call wires the RecyclerView, its click handlers and the empty view. Later calls
    // only notify. The handlers index myData by position when tapped, so they always read the
    // current rows.
    fun notifyApter() {
        if (mAdapter == null) {
            mAdapter = WayBillApter(R.layout.item_my_waybill, myData)
            val liner = LinearLayoutManager(context)
            rclView.layoutManager = liner
            rclView.adapter = mAdapter
            mAdapter?.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // All three buttons open the same screen with the whole record serialized
                    // under "tag".
                    R.id.tvHuiDan, R.id.tvXieHuo, R.id.tvQueryGet ->
                        RxActivityTool.skipActivity(context, QueryGetPieceActivity::class.java, Bundle().apply {
                            this.putSerializable("tag", myData[position])
                        })
                    // This branch and tvFastGet build the same extras and differ only in the
                    // "status" value passed to ScanPlanActivity: "2" here and "3" there. The
                    // waybill number and id are sent as strings.
                    R.id.tvGivePiece -> {
                        val bundle = Bundle()
                        bundle.putString("status", "2")
                        bundle.putString("planNum", myData[position].planSerialNum)
                        bundle.putInt("way", myData[position].waybillSrc)
                        bundle.putString("waybill", myData[position].waybillNum.toString())
                        bundle.putString("waybillId", myData[position].waybillId.toString())
                        RxActivityTool.skipActivity(context, ScanPlanActivity::class.java, bundle)
                    }
                    R.id.tvFastGet -> {
                        val bundle = Bundle()
                        bundle.putString("status", "3")
                        bundle.putString("planNum", myData[position].planSerialNum)
                        bundle.putInt("way", myData[position].waybillSrc)
                        bundle.putString("waybill", myData[position].waybillNum.toString())
                        bundle.putString("waybillId", myData[position].waybillId.toString())
                        RxActivityTool.skipActivity(context, ScanPlanActivity::class.java, bundle)
                    }
                    //关闭运单
                    R.id.tvCloseWayBill1, R.id.tvCloseWayBill2 -> {
                        // The first argument is empty. The outcome arrives through closeSucess,
                        // which reloads the tab.
                        mPresenter.closeWayBill("", myData[position].waybillId)


                    }
                    //查看关闭运单的原因
                    R.id.tvCloseMessage -> {
                        // Shows the record's cancel note as a toast.
                        RxToast.info(myData[position].cancelNote)
                    }
                    //运单详情
                    R.id.tvShowDeails -> {
                        RxActivityTool.skipActivity(context, MyWayBillDetailsActivity::class.java, Bundle().apply {
                            putSerializable("num", myData[position].waybillNum)
                        })

                    }
                    //申请撤回
                    R.id.tvPleaseBack, R.id.tvPleaseBack2, R.id.tvPleaseBack3 -> {
                        // Opens the reason dialog. The withdraw request is sent from there, not
                        // from this tap.
                        showAlertAdDialg(myData[position].waybillNum)
                    }
                    //拨打电话
                    R.id.tvCallPhone -> {
                        // Statuses 3 and 4 look up the pickup party ("1") and statuses 5 and 6 the
                        // unloading party ("2"). Any other status does nothing. The type comes
                        // back in findFileSuccess.
                        when (myData[position].waybillStatus) {
                            //提货方电话
                            4, 3 -> {
                                mPresenter.findFileAddrByPlan(myData[position].planSerialNum, "1")

                            }
                            //卸货方电话
                            5, 6 -> mPresenter.findFileAddrByPlan(myData[position].planSerialNum, "2")

                        }
                    }
                    //地图规划路线(发货地址)
                    com.pelterio.freight.transport.owner.R.id.tvStartMap ->
                        context?.let { ctx ->
                            MapUtils.setUpMapByMine(ctx, myData[position].deliveryDetailedAddr, myData[position].deliveryLatitude.toString(), myData[position].deliveryLongitude.toString())
                        }
                    //地图规划路线(收货地址)
                    com.pelterio.freight.transport.owner.R.id.tvEndMap ->
                        context?.let { ctx ->
                            MapUtils.setUpMapByMine(ctx, myData[position].receiptDetailedAddr, myData[position].receiptLatitude.toString(), myData[position].receiptLongitude.toString())
                        }
                }
            }
            // Tapping a row itself does nothing; only its child buttons act.
            mAdapter?.setOnItemClickListener { adapter, view, position -> }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // The empty layout appears whenever myData has no rows, including after a page-1
            // result with no records.
            mAdapter?.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    // Reason label for the withdraw dialog: empty until a label of this dialog is chosen.
    var message = ""
    // The message field is reset on each opening so a label picked in an earlier dialog is not
    // submitted again.
    private fun showAlertAdDialg(waybillNum: String) {
        message = ""
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_case_bill, null, false)
        val lvDialogLab = view.findViewById<LabelsView>(R.id.lvDialogLab)
        val btnSaveMessage = view.findViewById<Button>(R.id.btnSaveMessage)
        val ivPopClose = view.findViewById<ImageView>(R.id.ivPopClose)
        val etMessage = view.findViewById<EditText>(R.id.etMessage)
        dialog.setContentView(view)
        // The dialog is centred, and its window is then stretched to match the parent in both
        // directions.
        dialog.window.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT//设置窗体宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT//设置窗体高度
        window.attributes = lp
        val list = ArrayList<String>()
        list.add("车辆故障")
        list.add("车辆事故")
        list.add("路况问题")
        lvDialogLab.setLabels(list)
        dialog.show()
        lvDialogLab.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                // A selected label replaces message. Deselecting a label does not clear it, so the
                // last chosen reason stays.
                message = list[position]
            }
        }
        btnSaveMessage.setOnClickListener {
            // Submitting needs at least a chosen label or some typed text.
            if (message == "" && etMessage.text.toString() == "") {
                RxToast.info("请选择或输入原因")
            } else {
                // The label and typed text are joined with no separator. For example, label "路况问题"
                // plus typed "堵车" sends "路况问题堵车". The dialog closes without waiting for the
                // result.
                mPresenter.pleaseBack(waybillNum, "$message${etMessage.text}")
                dialog.dismiss()
            }
        }
        ivPopClose.setOnClickListener { dialog.dismiss() }
    }

    // Builds a centred, full-width dialog sized to its content. It shows the contact returned for
    // the pickup or unloading party and lets the user dial that number.
    private fun showCallPhone(type: String, t: FindFileBean) {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_call_phone, null, false)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvCallPhone = view.findViewById<TextView>(R.id.tvCallPhone)
        val tvCallUser = view.findViewById<TextView>(R.id.tvCallUser)
        val ivPopClose = view.findViewById<TextView>(R.id.ivPopClose)
        val callPhone = view.findViewById<TextView>(R.id.callPhone)
        dialog.setContentView(view)
        dialog.window.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT//设置窗体宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT//设置窗体高度
        window.attributes = lp
        // Only types "1" and "2" fill the texts. Any other type leaves the layout's own texts in
        // place.
        if (type == "1") {
            tvTitle.text = "提货方联系方式"
            // tvCallPhone receives the contact name and tvCallUser receives the phone number, each
            // with its prefix.
            tvCallPhone.text = "联系人:${t.linkman}"
            tvCallUser.text = "联系电话:${t.linkmanPhone}"
        }

        if (type == "2") {
            tvTitle.text = "卸货方联系方式"
            tvCallPhone.text = "联系人:${t.linkman}"
            tvCallUser.text = "联系电话:${t.linkmanPhone}"
        }

        callPhone.setOnClickListener {
            // Dials the same number shown in the dialog, whatever the type.
            RxDeviceTool.dial(context,t.linkmanPhone);
        }
        // The click handlers are set before and after show(), and both are in place before the
        // user can tap.
        dialog.show()
        ivPopClose.setOnClickListener { dialog.dismiss() }
    }

    // Supplies the layout inflated for this fragment.
    override fun getLayout(): Int {
        return R.layout.fragment_waybill
    }
}
