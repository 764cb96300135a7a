/*
 * Binds one payment-detail record to each list row. The record's type string chooses the sign,
 * text colour and icon of the amount. Every row also gets a formatted creation time, a title and a
 * second amount. Both amounts are kept in hundredths and divided by 100.0 before display.
 */
package com.pelterio.owner.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.owner.R
import com.pelterio.owner.bean.FindPayDetailsBean
import java.text.SimpleDateFormat

class PayDetailsApter(layoutResId:Int,data:List<FindPayDetailsBean>):BaseQuickAdapter<FindPayDetailsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: FindPayDetailsBean) {
        // Types 0, 1, 9 and 11 get a plus sign, 2, 10 and 7 a minus sign, and 3 to 6 and 8 no
        // sign. Any other type sets none of the three views, so they keep what the recycled holder
        // last showed.
        when (item.type) {
            "0","1","9","11"->{
                // Division binds before concatenation, so a pymoney of 1250 renders as "+12.5",
                // the plain Double text without fixed decimals.
                helper.setText(R.id.tvSaveMoney,"+"+item.pymoney / 100.0)
                helper.setTextColor(R.id.tvSaveMoney, Color.parseColor("#07D384"))
                helper.setBackgroundRes(R.id.tvDetailsIcon,R.mipmap.jia)
            }
            "2","10","7"->{
                helper.setText(R.id.tvSaveMoney,"-"+item.pymoney / 100.0)
                helper.setTextColor(R.id.tvSaveMoney, Color.parseColor("#EF8700"))
                helper.setBackgroundRes(R.id.tvDetailsIcon,R.mipmap.jian)
            }
            "3","4","5","6","8"->{
                helper.setText(R.id.tvSaveMoney,(item.pymoney / 100.0).toString())
                helper.setTextColor(R.id.tvSaveMoney, Color.parseColor("#27261F"))
                helper.setBackgroundRes(R.id.tvDetailsIcon,R.mipmap.dong)
            }
        }
        helper.setText(R.id.tvDetailsTime,getTime(item.createTime))
        helper.setText(R.id.tvDetailsTitle,item.title)
        helper.setText(com.pelterio.freight.transport.owner.R.id.tvMoney,(item.money / 100.0).toString())
    }
    /**
     * Formats epoch milliseconds as year, month and day with unit characters, then hour and
     * minute, in the default time zone.
     */
    private fun getTime(date:Long):String{
        var sd= SimpleDateFormat("yyyy年MM月dd日 HH:mm")
        return RxTimeTool.milliseconds2String(date,sd)
    }
}
