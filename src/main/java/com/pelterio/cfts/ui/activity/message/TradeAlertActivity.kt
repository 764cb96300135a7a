/*
 * Shows a paged list of waybill messages and sends each message's detail button to a matching
 * screen. TradeAlertPresenter calls back findSucess with a page of records. That page replaces or
 * extends myData, and then notifyApter builds or refreshes the RecyclerView adapter. The page
 * counter is shared by init, refreData and loadMore, which all ask for 10 records per page, so
 * findSucess reads page as the number of the page just requested.
 */
package com.pelterio.cfts.ui.activity.message

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.CheckOutFragmentBean
import com.pelterio.owner.bean.MessageBean
import com.pelterio.owner.ui.activity.CarAttesTaion
import com.pelterio.owner.ui.activity.DirverAttesTation
import com.pelterio.owner.ui.activity.ScanPlanActivity
import com.pelterio.owner.ui.adapter.TradeMessageApter
import com.pelterio.owner.ui.presenter.TradeAlertPresenter
import com.pelterio.owner.ui.view.TradeAlertView
import kotlinx.android.synthetic.main.activity_trade_alert.*

class TradeAlertActivity : BaseActivity<TradeAlertView, TradeAlertPresenter>(), TradeAlertView {
    // Reloads from page 1, as a refresh does.
    override fun readSuccess(t: String) {
        refreData()
    }


    override fun findSucess(t: MessageBean) {
        // Page 1 means a first load or a refresh, so the old records are dropped instead of kept.
        // For example, with 20 records already shown, a refresh that returns 10 leaves 10, while
        // page 3 returning 10 leaves 30.
        if (page==1){
            myData.clear()
        }
        myData.addAll(t.getRecords())
        notifyApter()
    }


    override fun getLayout(): Int = R.layout.activity_trade_alert

    override fun initPresenter() = TradeAlertPresenter()
    // Starts at 1 so that the first request in init is treated by findSucess as a fresh list.
    var page = 1
    private var myData: ArrayList<MessageBean.RecordsBean> = ArrayList()

    private var mAdapter: TradeMessageApter? = null
    override fun loadMore() {
        // The counter is advanced before the request, so findSucess sees the new page number and
        // appends rather than clears.
        page++
        mPresenter.findMessageDeatils(10,page)
    }

    override fun refreData() {
        page=1
        mPresenter.findMessageDeatils(10,page)
    }


    override fun getTitleStr() = "运单状态通知"

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The right-hand title button is hidden, so its text has no visible effect here.
        right_tv.visibility = View.GONE
        right_tv.text = "全部标记未已读"
        mPresenter.findMessageDeatils(10,page)
    }

    override fun initEventAndData() {

    }
    // The first call creates the adapter over myData, sets up the RecyclerView and registers the
    // click handlers and the empty view. Later calls only notify the adapter, because findSucess
    // fills that same myData list in place. Loading is hidden on every call.
    fun  notifyApter(){
        hideLoading()
        if (mAdapter==null){
            mAdapter = TradeMessageApter(R.layout.item_message_tradealert, myData)
            rclView.layoutManager = LinearLayoutManager(context)
            rclView.adapter = mAdapter
            mAdapter!!.run {
                this.setOnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.btnGoDetail) {
                        // The message is reported as handled before any navigation, whatever its
                        // type, so types with no branch below are still marked.
                        mPresenter.dealMessageDetailDriver(myData[position].pushMessageHistoryId)
                        // For types 1 and 2, this screen closes and opens the matching information
                        // page. For types 3 and 6, the plan and waybill fields of requestParam are
                        // passed to ScanPlanActivity and this screen stays open. For type 7, a bus
                        // event is posted before this screen closes.
                        when (myData[position].optType) {
                            1 -> RxActivityTool.skipActivityAndFinish(context, DirverAttesTation::class.java) // 请完善个人信息
                            2 -> RxActivityTool.skipActivityAndFinish(context, CarAttesTaion::class.java)//请完善车辆信息
                            3,6 -> {
                                var bundle = Bundle()
                                bundle.putString("planNum",myData[position].requestParam.planSerialNum)//计划单号
                                bundle.putInt("way",myData[position].requestParam.waybillSrc)
                                bundle.putString("status",myData[position].requestParam.status)
                                bundle.putString("waybill",myData[position].requestParam.waybillNum)
                                bundle.putString("waybillId",myData[position].requestParam.waybillId)
                                RxActivityTool.skipActivity(context,ScanPlanActivity::class.java,bundle)
                            }
                            7 -> {
                                // Posts CheckOutFragmentBean(2, "waitTake") on the default RxBus
                                // for any subscriber elsewhere in the app.
                                RxBus.getDefault().post(CheckOutFragmentBean(2,"waitTake"))
                                finish()
                            }
                            else -> {

                            }
                        }
                    }
                }
                this.setOnItemClickListener { adapter, view, position ->
                }
                rclView.setHasFixedSize(true)
                rclView.isNestedScrollingEnabled = false
                // The empty layout is attached once here, at adapter creation.
                setEmptyView(R.layout.layout_empty, rclView)
            }
        }else{
            mAdapter!!.notifyDataSetChanged()
        }
    }
}
