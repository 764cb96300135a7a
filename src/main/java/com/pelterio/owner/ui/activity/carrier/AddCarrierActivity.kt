/*
 * Looks up a carrier from typed text and adds it to the user's carriers. Searches go to the
 * presenter, findSucess puts the single result into the shared myData list, and notifyApter shows
 * it. Tapping the add button in that row saves the carrier by its id, then addSuccess broadcasts
 * an AddCarrierBean on RxBus and closes the screen. When the screen is launched with a "code"
 * extra, the field is prefilled and searched at once; the scan icon instead closes this screen and
 * posts OpenScanBean for a subscriber elsewhere.
 */
package com.pelterio.owner.ui.activity.carrier

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.AddCarrierBean
import com.pelterio.owner.bean.OpenScanBean
import com.pelterio.owner.ui.adapter.AdCarrierApter
import com.pelterio.owner.ui.presenter.AddCarrierPresenter
import com.pelterio.owner.ui.view.AddCarrierView

class AddCarrierActivity : BaseActivity<AddCarrierView, AddCarrierPresenter>(), AddCarrierView {

    /**
     * This is the list handed to the adapter; it is cleared and refilled in place so the adapter
     * keeps pointing at the same list.
     */
    private var myData = ArrayList<AddCarrierBean>()
    private var mAdapter: AdCarrierApter? = null
    override fun getLayout(): Int {
        return R.layout.activity_add_carrier
    }

    override fun getTitleStr(): String {
        return "添加承运商"
    }

    override fun initEventAndData() {

    }

    override fun initPresenter(): AddCarrierPresenter {
        return AddCarrierPresenter()
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }


    override fun init(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.right_iv).setImageResource(R.mipmap.piece_scan)
        findViewById<ImageView>(R.id.right_iv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.right_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // finish only schedules the close, so the post on the next line still runs.
                this@AddCarrierActivity.finish()
                RxBus.getDefault().post(OpenScanBean())
            }

        })
        // This searches with the extra as given, without the trim applied to typed searches.
        if (intent.getStringExtra("code") != null) {
            findViewById<EditText>(R.id.etCarrierName).setText(intent.getStringExtra("code"))
            mPresenter.findCarriersByPhone(intent.getStringExtra("code"))
        }
        findViewById<ImageView>(R.id.ivFindCarrier).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only a fully empty field is rejected; surrounding spaces are trimmed just before
                // the search.
                if ("" == findViewById<EditText>(R.id.etCarrierName).text.toString()) {
                    RxToast.info("请输入搜索内容")
                    return
                }
                mPresenter.findCarriersByPhone(findViewById<EditText>(R.id.etCarrierName).text.toString().trim())
            }
        })
    }

    fun notifyApter() {
        hideLoading()
        // The RecyclerView is wired up once, on the first result; later results only need a
        // refresh because myData is the same list object.
        if (mAdapter == null) {
            mAdapter = AdCarrierApter(R.layout.item_add_carrier, myData)
            val layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    when (view!!.id) {
                        R.id.btnAddCarrier -> {
                            // position indexes myData directly because the adapter was built over
                            // that list.
                            mPresenter.saveCarriers(myData[position].carrierId)
                        }
                    }
                }
            })
            mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                }
            })
            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)//设置固定大小
            findViewById<RecyclerView>(R.id.rclView).setNestedScrollingEnabled(false)
            mAdapter!!.setEmptyView(R.layout.empty_carrier, findViewById<RecyclerView>(R.id.rclView))
        } else
            mAdapter!!.notifyDataSetChanged()
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun findSucess(t: AddCarrierBean) {
        myData.clear()
        // Each search replaces the list with exactly one entry.
        myData.add(t!!)
        notifyApter()
    }

    override fun addSuccess(t: String) {
        RxToast.info("添加成功")
        // The bean is built with no arguments, so its type alone tells subscribers that a carrier
        // was added.
        RxBus.getDefault().post(AddCarrierBean())
        finish()
    }
}
