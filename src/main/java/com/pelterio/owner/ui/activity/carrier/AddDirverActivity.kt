/*
 * Lets the user look up one driver by phone number and add that driver. The search button sends
 * the typed text to the presenter, findSucess replaces the list with the single result, and the
 * row's add button asks the presenter to save that driver. On addSuccess it posts an empty
 * AddDriverBean on RxBus and closes. The adapter is built on the first result, and later results
 * only refresh it.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.AddDriverBean
import com.pelterio.owner.ui.adapter.AdDirverApter
import com.pelterio.owner.ui.presenter.AddDirverPresenter
import com.pelterio.owner.ui.view.AddDirverView
import kotlinx.android.synthetic.main.activity_add_dirver.*

/**
 * 功能描述 添加司机
 **/
class AddDirverActivity : BaseActivity<AddDirverView, AddDirverPresenter>(), AddDirverView {

    // Backs the adapter directly and is only cleared and refilled in place, so
    // notifyDataSetChanged sees the new contents.
    private var myData = ArrayList<AddDriverBean>()
    private var mAdapter: AdDirverApter? = null

    override fun getLayout(): Int {
        return R.layout.activity_add_dirver
    }

    override fun getTitleStr(): String {
        return "添加司机"
    }

    override fun initPresenter(): AddDirverPresenter {
        return AddDirverPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {

        ivFindDriver.setOnClickListener {
            // An empty field shows a toast and sends no request.
            if (etAddDriver.text.toString() == "") {
                RxToast.info("请输入搜索内容")
            } else {
                mPresenter.findDriverByPhone(etAddDriver.text.toString().trim())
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

    override fun findSucess(t: AddDriverBean) {
        // Holds at most one entry, because each search result replaces the previous one.
        this.myData.clear()
        this.myData.add(t)
        notifyApter()
    }

    override fun addSuccess(t: String) {
        RxToast.info("添加成功")
        RxBus.getDefault().post(AddDriverBean())
        finish()
    }

    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = AdDirverApter(R.layout.item_add_dirver, myData)
            val linearLayoutManager = LinearLayoutManager(context)
            rclView.layoutManager = linearLayoutManager
            rclView.adapter = mAdapter
            // Positions index myData, which matches the adapter's rows because both use the same
            // list instance.
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.btnAddDriver) {
                    mPresenter.saveDriver(myData[position].driverId, myData[position].driverPhone, myData[position].driverName)
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position -> }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false

            // Shown by the adapter while myData has no rows.
            mAdapter!!.setEmptyView(R.layout.empty_dirver, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

}
