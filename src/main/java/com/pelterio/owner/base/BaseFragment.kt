/*
 * Base for tab pages that follows a fixed order: onCreateView inflates getLayout(), then
 * onViewCreated builds the presenter, attaches this page when it implements V, wires an optional
 * refreshLayout and finally calls init. Loading calls go to the host activity only when that
 * activity is a BaseView; otherwise they do nothing. onDestroyView ends RxBus subscriptions and
 * detaches the presenter, so a reply that arrives later finds a null view.
 */
package com.pelterio.owner.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.rxbus.RxBus
import com.pelterio.owner.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** A tab page: its layout's refreshLayout, when it has one, calls refreData and loadMore; its RxBus subscriptions end with its view. */
abstract class BaseFragment<V : BaseView, P : BasePresenterImpl<V>> : Fragment(), BaseView {
    lateinit var mPresenter: P
    var mRootView: View? = null
    var refreshLayout: SmartRefreshLayout? = null

    abstract fun getLayout(): Int
    abstract fun initPresenter(): P
    abstract fun init(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(getLayout(), container, false)
        return mRootView
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = initPresenter()
        (this as? V)?.let { mPresenter.attachView(it) }
        refreshLayout = view.findViewById(R.id.refreshLayout)
        // Both refresh and load-more are marked finished at once (0 ms delay), whether or not the
        // request started by refreData or loadMore has replied.
        refreshLayout?.setOnRefreshListener { refreData(); it.finishRefresh(0) }
        refreshLayout?.setOnLoadMoreListener { loadMore(); it.finishLoadMore(0) }
        init(savedInstanceState)
    }

    /**
     * Pages without refreshing or paging can keep these no-ops.
     */
    open fun refreData() {}

    open fun loadMore() {}

    override fun showLoading() {
        (activity as? BaseView)?.showLoading()
    }

    override fun hideLoading() {
        (activity as? BaseView)?.hideLoading()
    }

    override fun onDestroyView() {
        RxBus.getDefault().unregister(this)
        // mPresenter is assigned in onViewCreated, which must have run before this point.
        mPresenter.detachView()
        super.onDestroyView()
    }
}
