/*
 * Binds one CarListBean to a recycled car row. It writes the car type and plate number and picks
 * the car icon from carIsType. It then sets the status tag image and the visibility of the
 * in-transport badge and the two action buttons from tranStatus, authStatus and cardStatus, and
 * finally shows or hides up to three trailer rows. Taps on btn_ToSelector and btn_setTran are not
 * handled here; they are passed to the adapter's child-click listener along with the row position.
 */
package com.pelterio.owner.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.CarListBean

class CarListApter(layoutResId: Int, data: List<CarListBean>) : BaseQuickAdapter<CarListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CarListBean) {
        // These registrations run on every bind, so a recycled row keeps forwarding taps on both
        // buttons for whichever item it now shows.
        helper.addOnClickListener(R.id.btn_ToSelector)
        helper.addOnClickListener(R.id.btn_setTran)
        helper.setText(R.id.tvCarListType, item.carType)
        helper.setText(R.id.tvCarListNum, item.plateNum)

        // Only the exact string "1" selects car_qianyin; null, an empty string or any other value
        // falls through to not_car.
        if (item.carIsType == "1") {
            helper.getView<ImageView>(R.id.ivCarType).setImageResource(R.mipmap.car_qianyin)
        } else {
            helper.getView<ImageView>(R.id.ivCarType).setImageResource(R.mipmap.not_car)
        }
        /*
        * 判断该车辆是否在运输中，如果运输中,就显示该车辆是运输中
        * */
        if (item.tranStatus == "1") {
            // setGone(id, true) makes a view VISIBLE and setGone(id, false) makes it GONE. During
            // transport the ll_isTran badge shows and both buttons are hidden before authStatus
            // picks the tag image.
            helper.setGone(R.id.ll_isTran, true)
            helper.setGone(R.id.btn_setTran, false)
            helper.setGone(R.id.btn_ToSelector, false)
            if (item.authStatus == "1") {
                helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.kongx_icon_022)
            } else if (item.authStatus == "2") {
                helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.feikx_icon_001)
            } else if (item.authStatus == "3") {
                helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.yichang_icon_033)
                // While in transport with authStatus "3", a cardStatus of "4" or "5" brings
                // btn_ToSelector back after it was hidden above; the tag image stays
                // yichang_icon_033 in every case.
                if (item.cardStatus == "4") {
                    helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.yichang_icon_033)
                    helper.setGone(R.id.btn_ToSelector, true)

                } else if (item.cardStatus == "5") {
                    helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.yichang_icon_033)
                    helper.setGone(R.id.btn_ToSelector, true)
                }
            }


        } else {

            // Each handled authStatus sets the tag and all three of ll_isTran, btn_ToSelector and
            // btn_setTran, so a recycled row drops the state of its previous item. For example,
            // "2" shows only btn_setTran and "1" or "3" show only btn_ToSelector.
            when (item.authStatus) {
                //待考核
                "1" -> {
                    helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.renzhengzhong)
                    helper.setGone(R.id.btn_ToSelector, true)
                    helper.setGone(R.id.ll_isTran, false)
                    helper.setGone(R.id.btn_setTran, false)
                }

                // 认证通过
                "2" -> {
                    helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.car_isright)
                    helper.setGone(R.id.btn_ToSelector, false)
                    helper.setGone(R.id.ll_isTran, false)
                    helper.setGone(R.id.btn_setTran, true)
                }
                //认证失败
                "3" -> {
                    helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.yichang_icon_033)
                    helper.setGone(R.id.btn_ToSelector, true)
                    helper.setGone(R.id.ll_isTran, false)
                    helper.setGone(R.id.btn_setTran, false)

                }

            }
        }
//设置拖车的数据赋值
        if ((item.trailerNum1 != null) && ("" != item.trailerNum1)) {
            // A trailer row is shown only when its number is neither null nor empty, and then it
            // gets the number and type. Otherwise the row is set GONE, clearing whatever a
            // recycled view showed before. Trailers 2 and 3 follow the same rule.
            helper.setGone(R.id.rl_gua1, true)
            helper.setText(R.id.tv_gua1Num, item.trailerNum1)
            helper.setText(R.id.tv_gua1Type, item.trailerType1)
        } else {
            helper.setGone(R.id.rl_gua1, false)
        }
        if ((item.trailerNum2 != null) && ("" != item.trailerNum2)) {
            helper.setGone(R.id.rl_gua2, true)
            helper.setText(R.id.tv_gua2Num, item.trailerNum2)
            helper.setText(R.id.tv_gua2Type, item.trailerType2)
        } else {
            helper.setGone(R.id.rl_gua2, false)
        }
        if ((item.trailerNum3 != null) && ("" != item.trailerNum3)) {
            helper.setGone(R.id.rl_gua3, true)
            helper.setText(R.id.tv_gua3Num, item.trailerNum3)
            helper.setText(R.id.tv_gua3Type, item.trailerType3)
        } else {
            helper.setGone(R.id.rl_gua3, false)
        }
    }


}
