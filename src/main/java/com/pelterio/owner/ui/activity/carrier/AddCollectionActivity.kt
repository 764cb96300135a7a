/*
 * Finds a collection entry from typed text and saves the chosen one. The search icon calls the
 * presenter, findSuccess swaps the single result into myData, and notifyAdapter displays it. The
 * row's query button saves that entry's userId through the presenter, and updateSuccess posts
 * ReFreCollectionBean on RxBus so listeners can reload before this screen closes.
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
import com.pelterio.owner.bean.CollectionBean
import com.pelterio.owner.bean.ReFreCollectionBean
import com.pelterio.owner.ui.adapter.AddCollectionApter
import com.pelterio.owner.ui.presenter.AddCollectionPresenter
import com.pelterio.owner.ui.view.AddCollectionView

class AddCollectionActivity : BaseActivity<AddCollectionView, AddCollectionPresenter>(), AddCollectionView {
    private var mAdapter: AddCollectionApter ?= null
    /**
     * The adapter shares this list, so it is changed in place rather than reassigned.
     */
    private var myData = ArrayList<CollectionBean>()

    override fun getLayout(): Int {
        return R.layout.activity_add_collection
    }

    override fun getTitleStr(): String {
        return "添加运费代收人"
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun initPresenter(): AddCollectionPresenter {
        return AddCollectionPresenter()
    }

    override fun findSuccess(t: CollectionBean) {
        myData.clear()
        // A search always leaves exactly one entry, replacing any earlier result.
        myData.add(t!!)
        notifyAdapter()
    }

    override fun updateSuccess(t: String) {
        // The event is posted with no arguments and only signals listeners to refresh; the t
        // string is not used.
        RxBus.getDefault().post(ReFreCollectionBean())
        finish()
    }

    private fun notifyAdapter() {
        hideLoading()
        // Setup runs once, on the first result; after that only a data refresh is needed because
        // myData stays the same object.
        if (mAdapter == null) {
            mAdapter = AddCollectionApter(R.layout.item_collection_add, myData)
            val layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter
            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)//设置固定大小
            findViewById<RecyclerView>(R.id.rclView).setNestedScrollingEnabled(false)
            mAdapter!!.setEmptyView(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rclView))
            mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

                }

            })
            mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    when (view!!.id) {
                        R.id.btnQuery -> {
                            // position maps straight into myData, the list the adapter was built
                            // over.
                            mPresenter.savePayFreightForwarder(myData[position].userId)
                        }
                    }
                }

            })
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivFindCarrier).setOnClickListener {
            // Only a fully empty field stops the search; spaces are trimmed just for the request.
            if ("" == findViewById<EditText>(R.id.etCarrierName).text.toString()) {
                RxToast.info("请输入搜索内容")
                return@setOnClickListener
            }
            mPresenter.findPayFreightForwarderList(findViewById<EditText>(R.id.etCarrierName).text.toString().trim())
        }
    }

}
