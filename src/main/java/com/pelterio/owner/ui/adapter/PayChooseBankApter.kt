/*
 * Binds one bank card row per CardListBean: an icon picked from the bank name, the name followed
 * by the account number, and a check mark. The icon is chosen by a substring search on bankType.
 * The checked state is set from item.isCheck on every bind, so a recycled row does not keep
 * another card's check.
 */
package com.pelterio.owner.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.CardListBean

class PayChooseBankApter(layoutResId: Int, data: List<CardListBean>) : BaseQuickAdapter<CardListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CardListBean) {
        // Branches are tested top to bottom and the first name fragment found wins; for example,
        // 中国工商银行 contains 工商 and gets gongshang1. A name that matches none of the fragments falls
        // back to other1.
        when {
            item.bankType.contains("建设") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.jianshe1)
            item.bankType.contains("工商") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.gongshang1)
            item.bankType.contains("中国银行") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhongguo1)
            item.bankType.contains("招商") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhaoshang1)
            item.bankType.contains("农业") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.nongye1)
            item.bankType.contains("浦发") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.pufa1)
            item.bankType.contains("交通") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.jiaotong1)
            item.bankType.contains("兴业") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.xingye1)
            item.bankType.contains("民生") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.minsheng1)
            item.bankType.contains("中信") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhongxin1)
            item.bankType.contains("中原") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhongyuan1)
            item.bankType.contains("平安") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.pingan1)
            item.bankType.contains("光大") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.guangda1)
            item.bankType.contains("华夏") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.huaxia1)
            item.bankType.contains("广发") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.guangfa1)
            item.bankType.contains("邮政") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.youzheng1)
            else -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.other1)
        }

        // The name and account number are joined with no separator, so a bankType of 招商银行 and an
        // account of 6225 display as 招商银行6225.
        helper.setText(R.id.tvBankName, item.bankType + item.qpyAccno)
        helper.setChecked(R.id.isChooseBank, item.isCheck)
    }
}
