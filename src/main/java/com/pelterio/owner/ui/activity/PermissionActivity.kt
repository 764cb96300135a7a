/*
 * Privacy screen with four rows, each of which opens another screen. initEventAndData registers
 * this activity as the click listener for every row, and onClick chooses the target by view id.
 * The system-permission row opens SystemPermissionActivity with no extras. The other three rows
 * open WebActivity with a bundle holding "url" and "title". The screen loads no data, so it uses a
 * plain BasePresenterImpl, and init, refreData and loadMore do nothing.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import android.view.View

import com.vondear.rxtool.RxActivityTool
import com.pelterio.freight.transport.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.base.BasePresenterImpl
import com.pelterio.owner.base.BaseView
import kotlinx.android.synthetic.main.activity_permission.*

class PermissionActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>(), View.OnClickListener {
    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun onBackIv() {
        super.onBackIv()
        // The base back handling runs first, and then this screen is closed.
        finish()
    }

    override fun getLayout(): Int {
        // The layout comes from com.pelterio.owner.R, while the ids in onClick come from the imported
        // R. Both must refer to the same views.
        return com.pelterio.owner.R.layout.activity_permission
    }

    override fun getTitleStr(): String {
        return "用户隐私"
    }

    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }

    override fun init(savedInstanceState: Bundle?) {
    }

    override fun initEventAndData() {
        rlSystemPermission.setOnClickListener(this)
        rlUserPermission.setOnClickListener(this)
        rlUserCollect.setOnClickListener(this)
        rlThreeCollect.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // v!! requires a non-null view. Ids other than the four rows match no branch, so nothing
        // happens.
        when (v!!.id) {
            R.id.rlSystemPermission -> {
                RxActivityTool.skipActivity(context, SystemPermissionActivity::class.java)
            }
            R.id.rlUserPermission -> {
                // Each WebActivity launch passes the page address under "url" and its heading
                // under "title". The three web rows differ only in these two strings.
                val bundle = Bundle()
                bundle.putString("url", "https://portal.example/driverprivacy")
                bundle.putString("title", "好运司机隐私政策")
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
            R.id.rlUserCollect -> {
                val bundle = Bundle()
                bundle.putString("url", "https://portal.example/newUserService")
                bundle.putString("title", "用户信息收集清单")
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
            R.id.rlThreeCollect -> {
                val bundle = Bundle()
                bundle.putString("url", "https://portal.example/privacy")
                bundle.putString("title", "第三方信息共享清单")
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
        }
    }
}
