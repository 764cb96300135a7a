/*
 * Binds each CardListBean to a bank card row. convert picks a bank icon and a card background by
 * searching the bank type name for keywords, then shows the name and a masked account number. The
 * keyword chain runs top to bottom, stops at the first hit and ends in a catch-all branch, so
 * every row gets exactly one icon and one background.
 */
package com.pelterio.owner.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxDataTool
import com.pelterio.owner.R
import com.pelterio.owner.bean.CardListBean

class BankListApter(layoutResId: Int, data: List<CardListBean>) :
        BaseQuickAdapter<CardListBean, BaseViewHolder>(layoutResId, data) {

    /**
     * The icon and card background are chosen by keyword substring in the bank type name. The
     * first matching branch wins, so a new keyword that also appears inside another bank's name
     * must go after that bank's branch.
     */
    override fun convert(helper: BaseViewHolder, item: CardListBean) {

        // The keyword tests are plain substring checks on this one string, so a bank name that
        // contains none of the keywords takes the fallback branch.
        val bankType = item.bankType
        // Every branch sets both the icon and the background, so a recycled row never keeps the
        // previous bank's look. Only three backgrounds are in use, and every keyword but 招商
        // shares one of the other two.
        if (bankType.contains("建设")) {
            // Example: 中国建设银行 stops here, before the 中国银行 test is reached. 中国银行 itself contains
            // neither 建设 nor 工商, so it falls through to the third branch.
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.jianshe)
            // This background is used by the 建设, 工商, 农业 and 浦发 branches.
            helper.setBackgroundRes(R.id.llBack,R.mipmap.gongshang_back)
        } else if (bankType.contains("工商")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.gongshang)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.gongshang_back)
        } else if (bankType.contains("中国银行")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.zhongguo)
            // zhongguo_back is used by 中国银行, by every branch from 交通 on, and by the fallback.
            helper.setBackgroundRes(R.id.llBack,R.mipmap.zhongguo_back)
        } else if (bankType.contains("招商")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.zhaoshang)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.zhaoshang_back)
        } else if (bankType.contains("农业")) {
            // 中国农业银行 is caught here and not by the third branch, because 中国银行 does not appear in
            // it as a contiguous substring.
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.nongye)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.gongshang_back)
        } else if (bankType.contains("浦发")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.pufa)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.gongshang_back)
        } else if (bankType.contains("交通")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.jiaotong)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.zhongguo_back)
        } else if (bankType.contains("兴业")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.xingye)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.zhongguo_back)
        } else if (bankType.contains("民生")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.minsheng)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.zhongguo_back)
        } else if (bankType.contains("中信")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.zhongxin)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.zhongguo_back)
        } else if (bankType.contains("中原")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.zhongyuan)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.zhongguo_back)
        } else if (bankType.contains("平安")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.pingan)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.zhongguo_back)
        } else if (bankType.contains("光大")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.guangda)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.zhongguo_back)
        } else if (bankType.contains("华夏")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.huaxia)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.zhongguo_back)
        } else if (bankType.contains("广发")) {
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.guangfa)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.zhongguo_back)
        } else {
            // Any name that matches none of the keywords, including banks not listed above, gets
            // the other icon with zhongguo_back.
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivBankIcon).setImageResource(R.mipmap.other)
            helper.setBackgroundRes(R.id.llBack,R.mipmap.zhongguo_back)
        }
        // The raw bankType is shown unchanged, whichever branch chose the icon.
        helper.setText(R.id.tvBankName, item.bankType)
        // Only the value from formatCardEnd4 is shown, after a fixed masked prefix of three
        // four-star groups. qpyAccno itself is never set on a view.
        helper.setText(R.id.tvBankNum, "**** **** **** " + RxDataTool.formatCardEnd4(item.qpyAccno))

    }

}
