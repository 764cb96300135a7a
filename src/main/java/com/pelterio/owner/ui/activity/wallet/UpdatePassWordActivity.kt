/*
 * Changes the pay password. The old password from vcvOld and the new one from vcvPass and
 * vcvPassAgain are sent as MD5 digests. Unlike setting or finding a password, success posts
 * nothing on RxBus; it only shows a toast and closes the screen.
 */
package com.pelterio.owner.ui.activity.wallet

import android.os.Bundle
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.ui.presenter.UpdatePassWordPresenter
import com.pelterio.owner.ui.view.UpdatePassWordView
import kotlinx.android.synthetic.main.activity_update_pass_word.*
import kotlinx.android.synthetic.main.layout_new_pass_word.*

/** Changes the pay password: the old one, then the new one twice. */
class UpdatePassWordActivity : BaseActivity<UpdatePassWordView, UpdatePassWordPresenter>(), UpdatePassWordView {
    override fun upDateSucess() {
        RxToast.info("支付密码修改成功")
        finish()
    }

    override fun init(savedInstanceState: Bundle?) {
        btnSave.setOnClickListener {
            // Fewer than 6 characters counts as no old password; for example, 5 typed digits stop
            // here with a hint.
            if (vcvOld.editContent.length < 6) {
                RxToast.info("请输入原支付密码")
                return@setOnClickListener
            }
            // The new password's digest goes first and the old one's second. Nothing is sent when
            // confirmedMd5 returns null.
            vcvPass.confirmedMd5(vcvPassAgain)?.let { mPresenter.upDatePassWord(it, RxTool.Md5(vcvOld.editContent)) }
        }
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun initPresenter() = UpdatePassWordPresenter()

    override fun getLayout() = R.layout.activity_update_pass_word

    override fun getTitleStr() = "修改支付密码"

    override fun initEventAndData() {
    }
}
