/*
 * Shows a carrier's plans in a list filtered by one of three status tabs, always requesting page 1
 * with a size of 100 through the presenter. init reads carrierId and carriersConsignorId from the
 * intent, loads the list for tag 5, then wires the tab labels and an RxBus refresh subscription.
 * Each load result arrives in findPlanSucess, which refills myData and calls notifyApter.
 * notifyApter builds the adapter and its click handlers on the first result and only refreshes the
 * list afterwards. Accept and reject buttons go to consignorTakeBackPlan, and conSuccess reloads
 * the current tab with the same paging.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.ui.presenter.CarrierPlanPresenter
import com.pelterio.cfts.ui.view.CarrierPlanView
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.PlanBean
import com.pelterio.owner.bean.ReFreCarrierPlanBean
import com.pelterio.owner.ui.adapter.CarrierPlanApter
import kotlinx.android.synthetic.main.activity_carrier_plan.*

/**
 * 承运商 计划
 */
class CarrierPlanActivity : BaseActivity<CarrierPlanView, CarrierPlanPresenter>(), CarrierPlanView {
    // Reloads with the current tag, so the list stays on whichever tab the user last selected.
    override fun conSuccess(t: String) {
        mPresenter.findPlanType(tag,1,100,carrierId,carriersConsignorId)
    }

    // clear and addAll refill the same ArrayList object that notifyApter passed to the adapter, so
    // the adapter and the click handlers read the new records.
    override fun findPlanSucess(t: PlanBean) {
        myData!!.clear()
        myData!!.addAll(t.records)
        notifyApter()
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun initPresenter(): CarrierPlanPresenter {
        return CarrierPlanPresenter()
    }

    override fun initEventAndData() {
    }
    // Stays null until the first result arrives; notifyApter uses this null check to decide
    // between building the list and only refreshing it.
    private var mAdapter: CarrierPlanApter? = null
    // Row positions from the click listeners index directly into this list.
    private var myData = ArrayList<PlanBean.RecordsBean>()
    override fun init(savedInstanceState: Bundle?) {
        // Both ids default to 0 when the intent lacks the extra.
        carrierId = intent.getIntExtra("carrierId", 0)
        carriersConsignorId = intent.getIntExtra("carriersConsignorId", 0)
        // The first load uses tag 5, the same value the first label sets.
        mPresenter.findPlanType(tag,1,100,carrierId,carriersConsignorId)

        val arrayList = ArrayList<String>()
        arrayList.add("待接受")
        arrayList.add("执行中")
        arrayList.add("已关闭")
        labels.setLabels(arrayList)
        // The listener sets tag before requesting, so later refreshes, conSuccess and the details
        // screen all follow the selected tab.
        labels.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                // Positions 0, 1 and 2 map to tag 5, 6 and 7. A deselected label does nothing.
                when (position) {
                    0 -> {
                        tag = 5
                        mPresenter.findPlanType(5,1,100,carrierId,carriersConsignorId)
                    }
                    1 -> {
                        tag = 6
                        mPresenter.findPlanType(6,1,100,carrierId,carriersConsignorId)
                    }
                    2 -> {
                        tag = 7
                        mPresenter.findPlanType(7,1,100,carrierId,carriersConsignorId)
                    }
                }
            }
        }
            // This runs once, when the screen starts. The callback reads tag when the
            // event arrives, so a refresh reloads whichever tab is current at that moment.
            RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreCarrierPlanBean>() {
                override fun onEvent(datas: ReFreCarrierPlanBean?) {
                    mPresenter.findPlanType(tag,1,100,carrierId,carriersConsignorId)
                }
            })

    }
    var carrierId=0
    var carriersConsignorId=0
    // Holds the current tab's status value: 5, 6 or 7.
    var tag=5
    // Hides the loading indicator on every result, whether this call creates the adapter or
    // refreshes it.
    fun notifyApter(){
        hideLoading()
        if (mAdapter == null) {
            mAdapter = CarrierPlanApter(R.layout.item_carrier_plan, myData)
            val linearLayoutManager = LinearLayoutManager(context)
            rclView.layoutManager = linearLayoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tvShowDetails -> {
                        //查看详情
                        val bundle = Bundle()
                        // Both detail buttons pass the screen's carrierId rather than the
                        // carrierId of the row's record.
                        bundle.putInt("orderPlanId", myData!![position].orderPlanId)
                        bundle.putInt("carrierId", carrierId)
                        RxActivityTool.skipActivity(context,
                                CarrierWayBillActivity::class.java,
                                bundle)
                    }
                    // Accept sends 2 and reject sends 3 for the row's orderPlanId. The list
                    // reloads only through conSuccess.
                    R.id.tvGetPlan -> {
                        //接受
                        mPresenter.consignorTakeBackPlan(myData!![position].orderPlanId,2)
                    }
                    R.id.tvNoPlan -> {
                        //拒绝
                        mPresenter.consignorTakeBackPlan(myData!![position].orderPlanId,3)
                    }
                    R.id.tvCheckDetails -> {
                        //查看详情
                        val bundle = Bundle()
                        bundle.putInt("orderPlanId", myData!![position].orderPlanId)
                        bundle.putInt("carrierId", carrierId)
                        RxActivityTool.skipActivity(context,
                                CarrierWayBillActivity::class.java,
                                bundle)
                    }
                    R.id.tvPutPlan -> {
                        //放入运单
                        val bundle = Bundle()
                        //计划id
                        bundle.putString("planNum", myData!![position].orderPlanId.toString())
                        //计划流水号
                        bundle.putString("planSerNum", myData!![position].planSerialNum)
                        //承运商id
                        bundle.putInt("carrierId", myData!![position].carrierId)
                        //当前拥有计量公司
                        bundle.putString("meteringCompany", myData!![position].meteringCompany)
                        // Unlike the other jumps, this one uses skipActivityAndFinish.
                        RxActivityTool.skipActivityAndFinish(context,
                                IssueOrderActivity::class.java,
                                bundle)
                    }
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
                val bundle = Bundle()
                bundle.putString("planSerialNum", myData!![position].planSerialNum)
                bundle.putInt("orderPlanId", myData!![position].orderPlanId)
                bundle.putInt("carrierId", carrierId)
                // Passes the current tab's tag along with the plan identifiers.
                bundle.putInt("tag",tag)
                RxActivityTool.skipActivity(context,
                        CarrierPlanDetailsActivity::class.java,
                        bundle)
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // The layout_empty view shows whenever myData holds no records, for example when a tab
            // has no plans.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            // Later results only notify, so the handlers set above are attached once.
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        // Calls finish after the base handling so the back icon closes this screen.
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_carrier_plan
    }

    override fun getTitleStr(): String {
        return "查看计划"
    }

}
