package com.pelterio.owner.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.blankj.rxbus.RxBus
import com.pelterio.owner.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vondear.rxtool.RxActivityTool

/**
 * Order of a screen's start: layout, ButterKnife binding, title, presenter, init, initEventAndData.
 * A layout that includes layout_title gets its title and back icon (onBackIv) here, and one with
 * a refreshLayout has it call refreData and loadMore. A destroyed screen's RxBus callbacks are dropped.
 */
abstract class BaseActivity<V : BaseView, P : BasePresenterImpl<V>> : AppCompatActivity(), BaseView {
    lateinit var mPresenter: P
    lateinit var context: Context
    private var loading: Dialog? = null

    abstract fun getLayout(): Int
    abstract fun getTitleStr(): String
    abstract fun initPresenter(): P
    abstract fun init(savedInstanceState: Bundle?)
    abstract fun initEventAndData()
    abstract fun refreData()
    abstract fun loadMore()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        RxActivityTool.addActivity(this)
        setContentView(getLayout())
        ButterKnife.bind(this)
        findViewById<TextView>(R.id.tv_title)?.text = getTitleStr()
        findViewById<View>(R.id.iv_back)?.setOnClickListener { onBackIv() }
        mPresenter = initPresenter()
        (this as? V)?.let { mPresenter.attachView(it) }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
            setOnRefreshListener { refreData(); it.finishRefresh(0) }
            setOnLoadMoreListener { loadMore(); it.finishLoadMore(0) }
        }
        init(savedInstanceState)
        initEventAndData()
    }

    open fun onBackIv() {
        finish()
    }

    override fun showLoading() {
        if (loading == null) {
            loading = Dialog(this).apply { setContentView(ProgressBar(context)); setCancelable(false) }
        }
        if (!isFinishing) loading!!.show()
    }

    override fun hideLoading() {
        loading?.dismiss()
    }

    /**
     * The presenter keeps its view: a reply that arrives after the screen closed (a screen that
     * sends a request and finishes) still reaches a view.
     */
    override fun onDestroy() {
        hideLoading()
        RxBus.getDefault().unregister(this)
        RxActivityTool.finishActivity(this)
        super.onDestroy()
    }
}
