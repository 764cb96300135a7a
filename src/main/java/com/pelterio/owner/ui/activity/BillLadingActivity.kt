/*
 * Shows a read-only shipment or receipt note for one waybill. The mode and key come from the
 * intent extras "tag", "waybillNum" and "unit". init asks the presenter for the record, and the
 * presenter answers through findSucess with a BillLadingBean. Tag "3" selects shipment labels and
 * pick data, and tag "4" selects receipt labels and receipt data.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.BillLadingBean
import com.pelterio.owner.ui.presenter.BillLadiingPresenter
import com.pelterio.owner.ui.view.BillLadingView
import kotlinx.android.synthetic.main.activity_bill_lading.*

class BillLadingActivity : BaseActivity<BillLadingView, BillLadiingPresenter>(), BillLadingView {

    var tag = ""
    var num = ""
    var waybillNum = ""
    var unit = ""
    override fun getLayout(): Int {
        return R.layout.activity_bill_lading
    }

    override fun getTitleStr(): String {
        // The title reads the tag straight from the intent; any value other than "3" or "4" gives
        // an empty title.
        tag = intent.getStringExtra("tag")
        when (tag) {
            "4" -> return "收货单"
            "3" -> return "发货单"
        }
        return ""

    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun initPresenter(): BillLadiingPresenter {
        return BillLadiingPresenter()
    }

    override fun initEventAndData() {

    }

    override fun refreData() {

    }

    override fun loadMore() {

    }

    override fun init(savedInstanceState: Bundle?) {
        tag = intent.getStringExtra("tag")
        waybillNum = intent.getStringExtra("waybillNum")
        num = intent.getStringExtra("num")
        unit = intent.getStringExtra("unit")

        // The request goes out before the labels are set; its result arrives later in findSucess,
        // which reads the tag field set above.
        mPresenter.checkOrderAnount(waybillNum)
        when (tag) {
            "3" -> {
                tvShowText.text = "发货量($unit)"
                tvShowTitle.text = "发货单"
            }
            "4" -> {
                tvShowText.text = "收货量($unit)"
                tvShowTitle.text = "收货单"
            }
        }

    }

    override fun findSucess(t: BillLadingBean) {
        // Tags "1" and "2" also select data here, but init sets labels only for "3" and "4".
        when (tag) {
            "1", "3" -> {
                editHuoNum.text = t.pickGoodsNum.toString()
                // Only the first receipt image, receipts1, is loaded into the single image view.
                Glide.with(context).load(t.pickImgs.receipts1).into(tvShowImg)

            }

            "2", "4" -> {
                editHuoNum.text = t.receiptAmount.toString()
                Glide.with(context).load(t.receiptImgs.receipts1).into(tvShowImg)

            }
        }


    }

}
