/*
 * First step of closing the account: a confirmation dialog guards the request, and the presenter's
 * success callback replaces this screen with the SMS code step.
 */
package com.pelterio.owner.ui.activity

import android.app.AlertDialog
import android.os.Bundle
import com.vondear.rxtool.RxActivityTool
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.LogOutBean
import com.pelterio.owner.ui.presenter.CancleUserPresenter
import com.pelterio.owner.ui.view.CanclUserView
import kotlinx.android.synthetic.main.activity_cancle_user.*

/** Closing the account: after the user confirms, the request is filed and the SMS code step opens. */
class CancleUserActivity : BaseActivity<CanclUserView, CancleUserPresenter>(), CanclUserView {
    override fun getLayout(): Int = R.layout.activity_cancle_user

    override fun getTitleStr(): String = "注销账户"

    override fun initPresenter(): CancleUserPresenter = CancleUserPresenter()

    override fun init(savedInstanceState: Bundle?) {
        btnCancle.setOnClickListener {
            // Nothing is sent until the positive button is pressed; the negative button only
            // dismisses the dialog.
            AlertDialog.Builder(context)
                    .setMessage(R.string.cancel_user_confirm)
                    .setPositiveButton(R.string.confirm) { _, _ -> mPresenter.userLogout() }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        }
    }

    override fun findSucess(data: LogOutBean) {
        // This screen is finished, so back from the code step does not return to it.
        RxActivityTool.skipActivityAndFinish(context, CancleCodeActivity::class.java)
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }
}
