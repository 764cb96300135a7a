/*
 * Searches consignors by a query and lets the user add one. The query comes either from a "code"
 * extra, which is also put in the search field and searched at once, or from the search button.
 * findSucess replaces myData with all results, and notifyApter builds the adapter on first use and
 * only refreshes it after that. Tapping a row's save button passes that row's consignor id, phone
 * and name to the presenter. addSuccess posts ReFreOwnerBean on RxBus and closes the screen.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.AddOwnerBean
import com.pelterio.owner.bean.ReFreOwnerBean
import com.pelterio.owner.ui.adapter.AddOwnerApter
import com.pelterio.owner.ui.presenter.AddOwnerPresenter
import com.pelterio.owner.ui.view.AddOwnerView
import kotlinx.android.synthetic.main.activity_add_owner.*

/**
 * 功能描述 添加货主页面
 **/
class AddOwnerActivity : BaseActivity<AddOwnerView, AddOwnerPresenter>(), AddOwnerView {
    private var myData = ArrayList<AddOwnerBean>()
    private var mAdapter: AddOwnerApter? = null

    override fun getLayout(): Int {
        return R.layout.activity_add_owner
    }

    override fun getTitleStr(): String {
        return "添加货主"
    }

    override fun initPresenter(): AddOwnerPresenter {
        return AddOwnerPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The null check guards the later !! on the same extra, so the search only starts when a
        // code was passed in.
        if (intent.getStringExtra("code") != null) {
            etCarrierName.setText(intent.getStringExtra("code"))
            mPresenter.findConsignorList(intent.getStringExtra("code")!!)
        }
        ivFindCarrier.setOnClickListener {
            // An empty field shows a toast and makes no request.
            if ("" == etCarrierName.text.toString()) {
                RxToast.info("请输入搜索内容")
            } else {
                // Only the trimmed text is sent, and the field keeps what was typed.
                mPresenter.findConsignorList(etCarrierName.text.toString().trim())
            }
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

    override fun findSucess(t: List<AddOwnerBean>) {
        // Replaces rather than appends, so a new search drops the old rows, and an empty result
        // leaves the empty view showing.
        this.myData.clear()
        this.myData.addAll(t)
        notifyApter()
    }

    override fun addSuccess(t: String) {
        RxToast.info("添加成功")
        RxBus.getDefault().post(ReFreOwnerBean())
        finish()
    }

    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            // The first result creates the adapter over myData itself, and later calls take the
            // else branch.
            mAdapter = AddOwnerApter(R.layout.item_add_owner, myData)
            val linearLayoutManager = LinearLayoutManager(context)
            rclView.layoutManager = linearLayoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == com.pelterio.freight.transport.owner.R.id.btnBeSave) {
                    mPresenter.saveCarrierAddsShipper(myData[position].consignorId, myData[position].consignorPhone, myData[position].consignorName)
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position -> }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false

            // Reuses the driver empty layout, shown while myData has no rows.
            mAdapter!!.setEmptyView(R.layout.empty_dirver, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

}
