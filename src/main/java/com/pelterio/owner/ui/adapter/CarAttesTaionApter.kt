package com.pelterio.owner.ui.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.owner.R
import com.pelterio.owner.bean.CarAttestTalonBean

/**
 * Binds one vehicle certification card. Most fields have a qyc_ and a gc_ variant. The qyc_ one
 * wins for plate, road permit number, road permit photo and statuses, while the driving license
 * photos check gc_ first.
 */
class CarAttesTaionApter(layoutResId: Int, data: ArrayList<CarAttestTalonBean>) : BaseQuickAdapter<CarAttestTalonBean, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: CarAttestTalonBean) {
        // Taps on the three photos go to the adapter's item child click listener, where the
        // position identifies the vehicle.
        helper.addOnClickListener(R.id.ivCarHomePage)//行驶证主页照片
        helper.addOnClickListener(R.id.ivDriverSidePage)//行驶证副页照片
        helper.addOnClickListener(R.id.ivRoadTranSport)//道路运证

        //车辆分类图标
        if (item.car_is_type == "1") {


            // Type "1" shows is_gua when head_tail is "2" and is_qianyin otherwise. Type "2" shows
            // not_qianyin, and any other type hides the icon.
            helper.setGone(R.id.ivCarClass, true)//牵引车分类
            if (item.head_tail == "2") {
                helper.getView<ImageView>(R.id.ivCarClass).setImageResource(R.mipmap.is_gua)
            } else {
                helper.getView<ImageView>(R.id.ivCarClass).setImageResource(R.mipmap.is_qianyin)
            }
        } else if (item.car_is_type == "2") {
            helper.setGone(R.id.ivCarClass, true)//是否是牵引车
            Glide.with(mContext).load(R.mipmap.not_qianyin).into(helper.getView<View>(R.id.ivCarClass) as ImageView)
        } else {
            helper.setGone(R.id.ivCarClass, false)//是否是牵引车
        }
        //车辆信息  车牌号 车类型
        if ("" != item.qyc_plateNum) {
            // Only an empty string counts as missing; null is not equal to "" and takes this
            // branch. When both plates are empty, the not-filled hint is shown and the type and
            // number texts are left unset.
            helper.setGone(R.id.tvDriveNotUpload, false)//车辆信息 未填写是否显示 后面加号是否显示
            helper.setGone(R.id.tvDriverIsUpload, true)//车辆信息已填写是否显示 是否可以后面编辑
            helper.setText(R.id.tvCarClass, item.qyc_carType)//车辆类型
            helper.setText(R.id.tvCarNum, item.qyc_plateNum)
        } else if ("" != item.gc_plateNum) {
            helper.setGone(R.id.tvDriveNotUpload, false)
            helper.setGone(R.id.tvDriverIsUpload, true)
            helper.setText(R.id.tvCarClass, item.gc_carType)
            helper.setText(R.id.tvCarNum, item.gc_plateNum)
        } else {
            helper.setGone(R.id.tvDriveNotUpload, true)
            helper.setGone(R.id.tvDriverIsUpload, false)
        }
        //道路运证号码 是否显示
        if ("" != item.qyc_way_num) {
            // Same qyc_ before gc_ rule as the plate. If both are empty, the not-filled hint shows
            // and the number row is hidden.
            helper.setGone(com.pelterio.freight.transport.owner.R.id.tvRoadTranSportNotSend, false)//未填写提示 是否显示
            helper.setGone(com.pelterio.freight.transport.owner.R.id.llRoadTranSport, true)//道路运证号码 是否显示
            helper.setText(R.id.tvRoadTranSportNum, item.qyc_way_num)

        } else if ("" != item.gc_way_num) {
            helper.setGone(com.pelterio.freight.transport.owner.R.id.tvRoadTranSportNotSend, false)
            helper.setGone(com.pelterio.freight.transport.owner.R.id.llRoadTranSport, true)
            helper.setText(R.id.tvRoadTranSportNum, item.gc_way_num)

        } else {//未填写道路运证号码
            helper.setGone(com.pelterio.freight.transport.owner.R.id.tvRoadTranSportNotSend, true)
            helper.setGone(com.pelterio.freight.transport.owner.R.id.llRoadTranSport, false)
        }


        //判断 行驶证主页照片 信息判断
        // The row starts as the layout has it (no tags, upload prompts shown), which is what a
        // status of "0" on both sides or one outside 1 to 4 leaves, whatever the row showed before.
        helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivDriverLicenseTop).setImageDrawable(null)
        helper.getView<ImageView>(R.id.ivDriverSideTag).setImageDrawable(null)
        helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageBigPic, false)
        helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageToSend, true)
        helper.setGone(R.id.llDriverSidePageBigPic, false)
        helper.setGone(R.id.llDriverSidePageToSend, true)
        if ("0" != item.qyc_xsz_status) {
            // A qyc_ status of "0" falls back to gc_. Statuses 1 and 2 show both photos and hide
            // the upload prompts; 3 and 4 do the reverse. Both license tags always get the same
            // icon.
            when (item.qyc_xsz_status) {
                "1" -> {//验证中
                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivDriverLicenseTop).setImageResource(R.mipmap.selector_ing)//司机行驶证图片
                    helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.selector_ing)//行驶证副页状态

                    // 设置上传图片是否可见
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageBigPic, true)//行驶证 主页照片大图 是否显示
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageToSend, false)//行驶证 上传照片提醒 是否显示
                    helper.setGone(R.id.llDriverSidePageBigPic, true)//行驶证副页照片大图 是否显示
                    helper.setGone(R.id.llDriverSidePageToSend, false)//行驶证副页 上传照片提醒 是否显示

                }
                "2" -> {//验证成功
                    //设置验证状态
                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivDriverLicenseTop).setImageResource(R.mipmap.veri_sucess)//司机行驶证图片
                    helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.veri_sucess)//行驶证副页状态
                    // 设置上传图片是否可见
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageBigPic, true)//行驶证 主页照片大图 是否显示
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageToSend, false)//行驶证 上传照片提醒 是否显示
                    helper.setGone(R.id.llDriverSidePageBigPic, true)//行驶证副页照片大图 是否显示
                    helper.setGone(R.id.llDriverSidePageToSend, false)//行驶证副页 上传照片提醒 是否显示


                }
                "3" -> { //验证失败
                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivDriverLicenseTop).setImageResource(R.mipmap.selector_fail)//司机行驶证图片
                    helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.selector_fail)//行驶证副页状态

                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageBigPic, false)//行驶证 主页照片大图 是否显示
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageToSend, true)//行驶证 上传照片提醒 是否显示
                    helper.setGone(R.id.llDriverSidePageBigPic, false)//行驶证副页照片大图 是否显示
                    helper.setGone(R.id.llDriverSidePageToSend, true)//行驶证副页 上传照片提醒 是否显示
                }
                "4" -> {//验证过期
                    //设置验证状态

                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivDriverLicenseTop).setImageResource(R.mipmap.is_timed)//司机行驶证图片
                    helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.is_timed)//行驶证副页状态

                    //上传图片是否可见
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageBigPic, false)//行驶证 主页照片大图 是否显示
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageToSend, true)//行驶证 上传照片提醒 是否显示
                    helper.setGone(R.id.llDriverSidePageBigPic, false)//行驶证副页照片大图 是否显示
                    helper.setGone(R.id.llDriverSidePageToSend, true)//行驶证副页 上传照片提醒 是否显示

                }

            }
        } else if ("0" != item.gc_xsz_status) {
            // Same mapping as the qyc_ branch above.
            when (item.gc_xsz_status) {
                "1" -> {//验证中
                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivDriverLicenseTop).setImageResource(R.mipmap.selector_ing)//司机行驶证图片
                    helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.selector_ing)//行驶证副页状态
                    //上传图片是否可见
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageBigPic, true)//行驶证 主页照片大图 是否显示
                    helper.setGone(R.id.llDriverSidePageBigPic, true)//行驶证副页照片大图 是否显示
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageToSend, false)//行驶证 上传照片提醒 是否显示
                    helper.setGone(R.id.llDriverSidePageToSend, false)//行驶证副页 上传照片提醒 是否显示

                }
                "2" -> {//验证成功
                    //设置验证状态
                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivDriverLicenseTop).setImageResource(R.mipmap.veri_sucess)//司机行驶证图片
                    helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.veri_sucess)//行驶证副页状态
                    //上传图片是否可见
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageBigPic, true)//行驶证 主页照片大图 是否显示
                    helper.setGone(R.id.llDriverSidePageBigPic, true)//行驶证副页照片大图 是否显示
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageToSend, false)//行驶证 上传照片提醒 是否显示
                    helper.setGone(R.id.llDriverSidePageToSend, false)//行驶证副页 上传照片提醒 是否显示

                }
                "3" -> { //验证失败
                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivDriverLicenseTop).setImageResource(R.mipmap.selector_fail)//司机行驶证图片
                    helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.selector_fail)//行驶证副页状态


                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageBigPic, false)//行驶证 主页照片大图 是否显示
                    helper.setGone(R.id.llDriverSidePageBigPic, false)//行驶证副页照片大图 是否显示
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageToSend, true)//行驶证 上传照片提醒 是否显示
                    helper.setGone(R.id.llDriverSidePageToSend, true)//行驶证副页 上传照片提醒 是否显示


                }
                "4" -> {//验证过期 直接要求上传
                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivDriverLicenseTop).setImageResource(R.mipmap.is_timed)//司机行驶证图片
                    helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.is_timed)//行驶证副页状态
                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageBigPic, false)//行驶证 主页照片大图 是否显示
                    helper.setGone(R.id.llDriverSidePageBigPic, false)//行驶证副页照片大图 是否显示

                    helper.setGone(com.pelterio.freight.transport.owner.R.id.llCarHomePageToSend, true)//行驶证 上传照片提醒 是否显示
                    helper.setGone(R.id.llDriverSidePageToSend, true)//行驶证副页 上传照片提醒 是否显示

                }

            }
        }

        //道路运证
        // Starts as the layout has it, as the license above does.
        helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivRoadTranSportTag).setImageDrawable(null)
        helper.setGone(R.id.llRoadTranSportBigPic, false)
        helper.setGone(R.id.llRoadTranSportToSend, true)
        if ("0" != item.qyc_way_status) {
            // The road permit follows the driving license pattern: "0" falls back to gc_, 1 and 2
            // show the photo, and 3 and 4 show the upload prompt.
            when (item.qyc_way_status) {
                "1" -> {//验证中


                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivRoadTranSportTag).setImageResource(R.mipmap.selector_ing)//道路运输证状态
                    helper.setGone(R.id.llRoadTranSportBigPic, true)//道路运输证正面照片大图 是否显示
                    helper.setGone(R.id.llRoadTranSportToSend, false)//道路运输证 上传照片提醒 是否显示

                }
                "2" -> {//验证成功


                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivRoadTranSportTag).setImageResource(R.mipmap.veri_sucess)//道路运输证状态
                    helper.setGone(R.id.llRoadTranSportBigPic, true)//道路运输证正面照片大图 是否显示
                    helper.setGone(R.id.llRoadTranSportToSend, false)//道路运输证 上传照片提醒 是否显示

                }
                "3" -> { //验证失败

                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivRoadTranSportTag).setImageResource(R.mipmap.selector_fail)//道路运输证状态
                    helper.setGone(R.id.llRoadTranSportBigPic, false)//道路运输证正面照片大图 是否显示
                    helper.setGone(R.id.llRoadTranSportToSend, true)//道路运输证 上传照片提醒 是否显示
                }
                "4" -> {//验证过期

                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivRoadTranSportTag).setImageResource(R.mipmap.is_timed)//道路运输证状态
                    helper.setGone(R.id.llRoadTranSportBigPic, false)//道路运输证正面照片大图 是否显示
                    helper.setGone(R.id.llRoadTranSportToSend, true)//道路运输证 上传照片提醒 是否显示


                }

            }
        } else if ("0" != item.gc_way_status) {
            when (item.gc_way_status) {
                "1" -> {//验证中

                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivRoadTranSportTag).setImageResource(R.mipmap.selector_ing)//道路运输证状态
                    helper.setGone(R.id.llRoadTranSportBigPic, true)//道路运输证正面照片大图 是否显示
                    helper.setGone(R.id.llRoadTranSportToSend, false)//道路运输证 上传照片提醒 是否显示
                }
                "2" -> {//验证成功


                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivRoadTranSportTag).setImageResource(R.mipmap.veri_sucess)//道路运输证状态
                    helper.setGone(R.id.llRoadTranSportBigPic, true)//道路运输证正面照片大图 是否显示
                    helper.setGone(R.id.llRoadTranSportToSend, false)//道路运输证 上传照片提醒 是否显示

                }
                "3" -> { //验证失败

                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivRoadTranSportTag).setImageResource(R.mipmap.selector_fail)//道路运输证状态
                    helper.setGone(R.id.llRoadTranSportBigPic, false)//道路运输证正面照片大图 是否显示
                    helper.setGone(R.id.llRoadTranSportToSend, true)//道路运输证 上传照片提醒 是否显示
                }
                "4" -> {//验证过期

                    helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivRoadTranSportTag).setImageResource(R.mipmap.is_timed)//道路运输证状态

                    helper.setGone(R.id.llRoadTranSportBigPic, false)//道路运输证正面照片大图 是否显示
                    helper.setGone(R.id.llRoadTranSportToSend, true)//道路运输证 上传照片提醒 是否显示
                }

            }
        }

        //加载道路运证图片
        if ("" != item.qyc_way) {
            Glide.with(mContext).load(item.qyc_way).into(helper.getView<View>(R.id.ivRoadTranSport) as ImageView)
        } else if ("" != item.gc_way) {
            Glide.with(mContext).load(item.gc_way).into(helper.getView<View>(R.id.ivRoadTranSport) as ImageView)
        } else {//道路运输证没填写状态
            // The placeholder is loaded when neither permit photo is present, so a recycled view
            // does not keep another vehicle's image.
            Glide.with(mContext).load(R.mipmap.senio_notsend).into(helper.getView<View>(R.id.ivRoadTranSport) as ImageView)

        }


//加载行驶证主页照片
        if ("" != item.gc_xsz_z) {
            // Photo lookup checks gc_ before qyc_, the reverse of the plate and status order
            // above.
            Glide.with(mContext).load(item.gc_xsz_z).into(helper.getView<View>(R.id.ivCarHomePage) as ImageView)
        } else if ("" != item.qyc_xsz_z) {
            Glide.with(mContext).load(item.qyc_xsz_z).into(helper.getView<View>(R.id.ivCarHomePage) as ImageView)
        } else {//未上传 行驶证主页照片
            Glide.with(mContext).load(R.mipmap.diver_top).into(helper.getView<View>(R.id.ivCarHomePage) as ImageView)
            // This runs after the status block, so a missing front photo replaces any status icon
            // with not_send.
            helper.getView<ImageView>(com.pelterio.freight.transport.owner.R.id.ivDriverLicenseTop).setImageResource(R.mipmap.not_send)//司机行驶证图片

        }

//加载行驶证副页照片
        if ("" != item.gc_xsz_f) {
            Glide.with(mContext).load(item.gc_xsz_f).into(helper.getView<View>(R.id.ivDriverSidePage) as ImageView)
        } else if ("" != item.qyc_xsz_f) {
            Glide.with(mContext).load(item.qyc_xsz_f).into(helper.getView<View>(R.id.ivDriverSidePage) as ImageView)
        } else {//未上传 行驶证副页照片
            Glide.with(mContext).load(R.mipmap.diver_bottom).into(helper.getView<View>(R.id.ivDriverSidePage) as ImageView)
            // The same override applies to the side page tag when neither side photo is present.
            helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.not_send)//行驶证副页状态

        }


    }
}
