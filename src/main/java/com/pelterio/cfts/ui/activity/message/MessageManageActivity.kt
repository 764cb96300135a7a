/*
 * Shows three status counts from the presenter and links three rows to the message list screens.
 * init starts the findMessage request and sets the row click handlers. The presenter then calls
 * findSucess, which writes each count into its text view. Each row opens its target through
 * skipActivityAndFinish.
 */
package com.pelterio.cfts.ui.activity.message

import android.os.Bundle

import com.vondear.rxtool.RxActivityTool
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.MessageManageBean
import com.pelterio.owner.ui.presenter.MessageManagePresenter
import com.pelterio.owner.ui.view.MessageManageView
import kotlinx.android.synthetic.main.activity_message_manage.*

class MessageManageActivity : BaseActivity<MessageManageView, MessageManagePresenter>(), MessageManageView {
    override fun getTitleStr(): String {
        return "消息管理"
    }

    override fun getLayout(): Int {
        return R.layout.activity_message_manage
    }

    override fun initPresenter(): MessageManagePresenter {
        return MessageManagePresenter()
    }

    override fun initEventAndData() {}
    override fun init(savedInstanceState: Bundle?) {
        // The counts arrive later in findSucess, so the text views are not filled until the
        // presenter calls back.
        mPresenter.findMessage();
        rlTradeAlert.setOnClickListener {
            RxActivityTool.skipActivityAndFinish(context, BillStatusActivity::class.java)
        }
        rlSystemNotice.setOnClickListener {
            RxActivityTool.skipActivityAndFinish(context, SystemNoticeActivity::class.java)
        }
        rlBillStatus.setOnClickListener {
            RxActivityTool.skipActivityAndFinish(context, TradeAlertActivity::class.java)
        }
    }

    override fun loadMore() {}
    override fun refreData() {}
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }


    override fun findSucess(t: MessageManageBean) {
        // Each count is shown as a plain number through toString. Nothing hides a row when its
        // count is 0.
        tvManageNum.text = t.sytemStatus.toString()
        tvMoneyManage.text = t.moneyStatus.toString()
        tvBillWay.text = t.orderStatus.toString()
    }
}
