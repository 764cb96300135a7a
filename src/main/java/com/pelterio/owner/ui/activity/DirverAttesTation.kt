/*
 * Runs the driver verification screen for three items: an ID card (front and back), a licence
 * (front and back) and a single tranAuth image. init wires the image taps and asks the presenter
 * for the current state, and findSucess paints that state and keeps it in mData. A tap either
 * previews the stored image or opens a take-or-pick sheet. The chosen image is shown at once,
 * compressed, base64-encoded and sent to one of five presenter uploads by a way code. Every upload
 * callback updates a tag icon and then calls finDriverAuth again, so the screen is always
 * repainted from the fetched state after a send.
 */
package com.pelterio.owner.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.nanchen.compresshelper.CompressHelper
import com.siberiadante.customdialoglib.BottomPopupWindow
import com.vondear.rxtool.RxFileTool
import com.vondear.rxtool.RxImageTool
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.yanzhenjie.album.AlbumFile
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.bean.DirverAttesTationBean
import com.pelterio.owner.bean.UpLoadIdCardBean
import com.pelterio.owner.ui.presenter.AttesTationPresenter
import com.pelterio.owner.ui.view.AttesTatonView
import com.pelterio.owner.utils.MyUtilJava
import com.pelterio.owner.widget.MediaLoader
import kotlinx.android.synthetic.main.activity_dirver_atter_tation.*

import java.io.File
import java.util.Date

/**
 * Serves as its own view and click listener for the presenter that initPresenter builds;
 * mPresenter is what every callback and upload goes through.
 */
class DirverAttesTation : BaseActivity<AttesTatonView, AttesTationPresenter>(), AttesTatonView, View.OnClickListener {
    /**
     * Front-of-ID success shows the name and number from the upload response at once, then
     * refetches; findSucess later rewrites these fields from the stored card data.
     */
    override fun upLoadSucess(t:UpLoadIdCardBean){
        tvNotCardId.visibility=View.GONE
        ll_id_name.visibility=View.VISIBLE
        tvIdName.text=t.name
        tvIdNum.text=t.num
        Glide.with(context).load(R.mipmap.selector_ing).into(idCardTagTop)
        mPresenter.finDriverAuth()
    }
    /**
     * On failure the tag gets the fail icon and the tapped image is enabled again, so another tap
     * can retry. The refetch that follows may then swap the icon for one chosen by the status.
     */
    override fun upLoadFail(t:UpLoadIdCardBean){
        Glide.with(context).load(R.mipmap.checked_fail).into(idCardTagTop)
        idCardTop.isEnabled=true
        mPresenter.finDriverAuth()
    }

    /**
     * Back-of-ID failure follows the same pattern as the front: fail icon, image re-enabled, then
     * refetch.
     */
    override fun upLoadIdCardConFail(t: UpLoadIdCardBean) {
        Glide.with(context).load(R.mipmap.checked_fail).into(idCardTagBottom)
        idCardBottom.isEnabled=true
        mPresenter.finDriverAuth()
    }

    /**
     * Success only sets the pending icon, since the back side carries no text fields; the refetch
     * settles the final icon.
     */
    override fun upLoadIdCardConSucess(t: UpLoadIdCardBean) {
        Glide.with(context).load(R.mipmap.selector_ing).into(idCardTagBottom)
        mPresenter.finDriverAuth()
    }

    /**
     * Licence front failure: fail icon on the top licence tag, image re-enabled for retry, then
     * refetch.
     */
    override fun upLoadLicenCePorFail(t: UpLoadIdCardBean) {
        Glide.with(context).load(R.mipmap.checked_fail).into(idDiverTagTop)
        diverTop.isEnabled=true
        mPresenter.finDriverAuth()
    }

    /**
     * On success the response's name is shown as the allowed type until findSucess replaces it
     * with licence.allowType.
     */
    override fun upLoadLicenCePorSucess(t: UpLoadIdCardBean) {
        tvLinceNotSend.visibility=View.GONE
        llLinceId.visibility=View.VISIBLE
        tvCarWay.text=t.name
        Glide.with(context).load(R.mipmap.selector_ing).into(idDiverTagTop)

        mPresenter.finDriverAuth()
    }

    /**
     * Licence back failure: fail icon on the bottom tag, image re-enabled, then refetch.
     */
    override fun licenCeConUpLoadFail(t: UpLoadIdCardBean) {
        Glide.with(context).load(R.mipmap.checked_fail).into(diverTagBottom)
        diverBottom.isEnabled=true
        mPresenter.finDriverAuth()
    }

    /**
     * Licence back success only updates the bottom tag icon before the refetch.
     */
    override fun licenCeConUpLoadSucess(t: UpLoadIdCardBean) {
        Glide.with(context).load(R.mipmap.selector_ing).into(diverTagBottom)
        mPresenter.finDriverAuth()
    }

    /**
     * tranAuth failure re-enables senioTop so the user can pick again.
     */
    override fun tranOssUpLoadFail(t: UpLoadIdCardBean) {
        Glide.with(context).load(R.mipmap.checked_fail).into(idSenioTagTop)
        senioTop.isEnabled=true
        mPresenter.finDriverAuth()
    }

    /**
     * On success the response's name fills the tranAuth number field until the refetch shows
     * tranAuth.wayTranNum.
     */
    override fun tranOssUpLoadSucess(t:UpLoadIdCardBean) {
        tvTranAuthNotSend.visibility=View.GONE
        llTranAuth.visibility=View.VISIBLE
        tvTranAuthNum.text=t.name
        Glide.with(context).load(R.mipmap.selector_ing).into(idSenioTagTop)
        mPresenter.finDriverAuth()
    }

    /**
     * Storing the bean first matters because onClick reads mData to decide between preview and
     * picker; the rest of this method only repaints views from it.
     */
    override fun findSucess(t: DirverAttesTationBean) {
        mData=t
        // An empty card number shows the not-sent text in place of the name and number row.
        if(t.card.cardNum == ""){
            tvNotCardId.visibility=View.VISIBLE
            ll_id_name.visibility=View.GONE
        }else{
            tvNotCardId.visibility=View.GONE
            ll_id_name.visibility=View.VISIBLE
            tvIdName.text=t.card.cardName
            tvIdNum.text=t.card.cardNum
        }
        // Both licence sides share one status. Statuses 1 and 2 show the large image rows and hide
        // the send prompts, while 3 and 4 do the reverse. Any other value, such as "0", matches no
        // branch and leaves these views as they were.
        when(t.licence.dataStatus){
           //1待审核
           "1"->{
               Glide.with(context).load(R.mipmap.selector_ing).into(idDiverTagTop)
               Glide.with(context).load(R.mipmap.selector_ing).into(diverTagBottom)
               ll_big_diver_bottom.visibility=View.VISIBLE
               ll_big_diverTop.visibility=View.VISIBLE
               ll_diver_send.visibility=View.GONE
               ll_bottom_send.visibility=View.GONE
           }
            //2 审核通过
            "2"->{
                Glide.with(context).load(R.mipmap.veri_sucess).into(idDiverTagTop)
                Glide.with(context).load(R.mipmap.veri_sucess).into(diverTagBottom)
                ll_big_diverTop.visibility=View.VISIBLE
                ll_big_diver_bottom.visibility=View.VISIBLE
                ll_diver_send.visibility=View.GONE
                ll_bottom_send.visibility=View.GONE
            }
            //3 审核不通过
            "3"->{
                Glide.with(context).load(R.mipmap.selector_fail).into(idDiverTagTop)
                Glide.with(context).load(R.mipmap.selector_fail).into(diverTagBottom)
                ll_big_diverTop.visibility=View.GONE
                ll_big_diver_bottom.visibility=View.GONE
                ll_diver_send.visibility=View.VISIBLE
                ll_bottom_send.visibility=View.VISIBLE
            }
            //4 超时未审核
            "4"->{
                Glide.with(context).load(R.mipmap.is_timed).into(idDiverTagTop)
                Glide.with(context).load(R.mipmap.is_timed).into(diverTagBottom)
                ll_big_diverTop.visibility=View.GONE
                ll_big_diver_bottom.visibility=View.GONE
                ll_diver_send.visibility=View.VISIBLE
                ll_bottom_send.visibility=View.VISIBLE
            }
        }
        // Same four-way mapping for the two ID card sides, using the card's own status and its own
        // rows and prompts.
        when(t.card.dataStatus){
            //1待审核
            "1"->{
                Glide.with(context).load(R.mipmap.selector_ing).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.selector_ing).into(idCardTagBottom)
                ll_big_idTop.visibility=View.VISIBLE
                ll_big_id_bottom.visibility=View.VISIBLE
                ll_to_send.visibility=View.GONE
                llToSenBottom.visibility=View.GONE
            }
            //2 审核通过
            "2"->{
                Glide.with(context).load(R.mipmap.veri_sucess).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.veri_sucess).into(idCardTagBottom)
                ll_big_idTop.visibility=View.VISIBLE
                ll_big_id_bottom.visibility=View.VISIBLE
                ll_to_send.visibility=View.GONE
                llToSenBottom.visibility=View.GONE
            }
            //3 审核不通过
            "3"->{
                Glide.with(context).load(R.mipmap.selector_fail).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.selector_fail).into(idCardTagBottom)
                ll_big_idTop.visibility=View.GONE
                ll_big_id_bottom.visibility=View.GONE
                ll_to_send.visibility=View.VISIBLE
                llToSenBottom.visibility=View.VISIBLE
            }
            //4 超时未审核
            "4"->{
                Glide.with(context).load(R.mipmap.is_timed).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.is_timed).into(idCardTagBottom)
                ll_big_idTop.visibility=View.GONE
                ll_big_id_bottom.visibility=View.GONE
                ll_to_send.visibility=View.VISIBLE
                llToSenBottom.visibility=View.VISIBLE
            }
        }
        // tranAuth has one side only, so each branch touches one tag, one large row and one send
        // prompt.
        when(t.tranAuth.dataStatus){
            //1待审核
            "1"->{
                Glide.with(context).load(R.mipmap.selector_ing).into(idSenioTagTop)
                ll_big_senioTop.visibility=View.VISIBLE
                ll_senio_send.visibility=View.GONE
            }
            //2 审核通过
            "2"->{
                Glide.with(context).load(R.mipmap.veri_sucess).into(idSenioTagTop)
                ll_big_senioTop.visibility=View.VISIBLE
                ll_senio_send.visibility=View.GONE
            }
            //3 审核不通过
            "3"->{
                Glide.with(context).load(R.mipmap.selector_fail).into(idSenioTagTop)
                ll_big_senioTop.visibility=View.GONE
                ll_senio_send.visibility=View.VISIBLE
            }
            //4 超时未审核
            "4"->{
                Glide.with(context).load(R.mipmap.is_timed).into(idSenioTagTop)
                ll_big_senioTop.visibility=View.GONE
                ll_senio_send.visibility=View.VISIBLE
            }
        }
        // These URL checks run after the status switches, so an empty URL overrides the status
        // icon. For example, card status "2" with an empty cardProsImgUrl ends with not_send on
        // idCardTagTop, not veri_sucess.
        if("" != t.card.cardProsImgUrl){
            Glide.with(context).load(t.card.cardProsImgUrl).into(idCardTop)
        }else{
            Glide.with(context).load(R.mipmap.id_card_top).into(idCardTop)
            Glide.with(context).load(R.mipmap.not_send).into(idCardTagTop)
        }
        // The back side of the card follows the same rule: stored image when a URL exists,
        // otherwise the placeholder and the not_send tag.
        if("" != t.card.cardConsImgUrl){
            Glide.with(context).load(t.card.cardConsImgUrl).into(idCardBottom)
        }else{
            Glide.with(context).load(R.mipmap.id_card_bootm).into(idCardBottom)
            Glide.with(context).load(R.mipmap.not_send).into(idCardTagBottom)
        }
        // An empty allowType shows the not-sent text for the licence; otherwise the type is shown.
        if(t.licence.allowType ==""){
            tvLinceNotSend.visibility=View.VISIBLE
            llLinceId.visibility=View.GONE
        }else{
            tvLinceNotSend.visibility=View.GONE
            llLinceId.visibility=View.VISIBLE
            tvCarWay.text=t.licence.allowType
        }
        // Licence images follow the same override rule: an empty URL loads the placeholder art and
        // forces the not_send tag.
        if("" != t.licence.licenceProsImgUrl){
            Glide.with(context).load(t.licence.licenceProsImgUrl).into(diverTop)
        }else{
            Glide.with(context).load(R.mipmap.diver_top).into(diverTop)
            Glide.with(context).load(R.mipmap.not_send).into(idDiverTagTop)
        }
        if("" != t.licence.licenceConsImgUrl){
            Glide.with(context).load(t.licence.licenceConsImgUrl).into(diverBottom)
        }else{
            Glide.with(context).load(R.mipmap.diver_bottom).into(diverBottom)
            Glide.with(context).load(R.mipmap.not_send).into(diverTagBottom)
        }
        // An empty wayTranNum shows the not-sent text; otherwise the number is shown in
        // tvTranAuthNum.
        if(t.tranAuth.wayTranNum ==""){
            tvTranAuthNotSend.visibility=View.VISIBLE
            llTranAuth.visibility=View.GONE
        }else{
            tvTranAuthNotSend.visibility=View.GONE
            llTranAuth.visibility=View.VISIBLE
            tvTranAuthNum.text=t.tranAuth.wayTranNum
        }
        // When licenceImgUrl is empty, senio_notsend is used as the placeholder and the single
        // tranAuth tag is forced to not_send.
        if("" != t.tranAuth.licenceImgUrl){
            Glide.with(context).load(t.tranAuth.licenceImgUrl).into(senioTop)
        }else{
            Glide.with(context).load(R.mipmap.senio_notsend).into(senioTop)
            Glide.with(context).load(R.mipmap.not_send).into(idSenioTagTop)
        }

    }

    /**
     * Holds the default bean until the first findSucess arrives, so a tap before the fetch returns
     * is decided by the default's statuses and URLs.
     */
    var mData = DirverAttesTationBean()
    override fun initPresenter(): AttesTationPresenter {
        return AttesTationPresenter()
    }

    override fun getTitleStr(): String {
        return "司机认证"
    }

    override fun getLayout(): Int {
        return R.layout.activity_dirver_atter_tation
    }

    /**
     * Left empty, so this hook does nothing on this screen.
     */
    override fun loadMore() {

    }

    /**
     * Left empty as well; state is reloaded only by the finDriverAuth calls in init and in the
     * upload callbacks.
     */
    override fun refreData() {

    }

    /**
     * Listeners are registered before the first fetch. Every tap routes to onClick, which switches
     * on the view id.
     */
    override fun init(savedInstanceState: Bundle?) {
        idCardTop.setOnClickListener(this)
        idCardBottom.setOnClickListener(this)
        diverTop.setOnClickListener(this)
        idCardBottom.setOnClickListener(this)
        diverBottom.setOnClickListener(this)
        senioTop.setOnClickListener(this)
        mPresenter.finDriverAuth()
    }


    /**
     * Shows the image at imgUrl in a dialog built from dialog_photo. The transparent window
     * background leaves only the image visible, and tapping the inflated view dismisses it.
     * Preview is offered only for statuses 1 and 2.
     */
    fun lookPhoto(imgUrl:String ){
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null)
        val alertDialog = AlertDialog.Builder(this).create()
        val largeImage = view.findViewById(R.id.large_image) as ImageView
        Glide.with(this).load(imgUrl)
                .into(largeImage)
        alertDialog.setView(view)
        val window = alertDialog.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.show()
        view.setOnClickListener { alertDialog.cancel() }
    }



    /**
     * Album is initialized with MediaLoader on every call, before either branch can start. way,
     * view and side are passed through unchanged, so camera and gallery end in the same upload.
     */
    private fun showBottomDialog(way:Int,view: ImageView, side: String) {
        Album.initialize(AlbumConfig.newBuilder(context)
                .setAlbumLoader(MediaLoader())
                .build())
        val window = BottomPopupWindow(context).builder()
        window.setTitle("上传图片")
        window.addSheetItem("拍一张照片", Color.parseColor("#037BFF")) {
                    takePhoto(way,view, side)
                }.addSheetItem("从相册选一张", Color.parseColor("#037BFF")) {
                    seclectPhoto(way,view, side)
                }
                .setCanceled(true)
                .show()
    }

    /**
     * Single choice, so result[0] is the only picked file; the gallery's own camera entry is
     * turned off and the grid has four columns. The image appears in the tapped view before the
     * upload starts.
     */
    private fun seclectPhoto(way:Int,view: ImageView, side: String) {
        Album.image(this)
                .singleChoice()
                .camera(false)
                .columnCount(4)
                .onResult(Action<ArrayList<AlbumFile>> { result: ArrayList<AlbumFile> ->
                    Glide.with(this)
                            .load(result[0].getPath())
                            .into(view)
                    // The compressed copy, not the original, is decoded to a bitmap and
                    // base64-encoded for the presenter.
                    val file = CompressHelper.getDefault(context).compressToFile(File(result[0].getPath()))
                    selecTorUpLoad(way,side,MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(file)))
                })
                .onCancel(Action<String> { result: String ->
                })
                .start()
    }

    /**
     * The capture path is the SD card path plus the current time in milliseconds, so each shot
     * gets a new file name.
     */
    private fun takePhoto(way:Int,view: ImageView, side: String) {
        try {
            val imgName = RxFileTool.getSDCardPath() + Date().getTime()
            Album.camera(this).image().filePath(imgName)
                    .onResult(Action<String> { result: String ->
                        Glide.with(this)
                                .load(result)
                                .into(view)

                        // Same compress, decode and base64 chain as the gallery path, so both
                        // sources send the same payload form.
                        val file = CompressHelper.getDefault(context).compressToFile(File(result))
                        selecTorUpLoad(way,side,MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(file)))
                    })
                    .onCancel(Action<String> { result: String ->
                    }).start()
        } catch (e: Exception) {
            // Any exception while setting up the camera is printed and swallowed, so no upload is
            // made and no message is shown.
            e.printStackTrace()
        }
    }

     /**
      * Maps the way code to a presenter call: 1 ID front, 2 ID back, 3 licence front, 4 licence
      * back, 5 tranAuth. Other values send nothing, and the third argument is always "1". For
      * example, tapping diverBottom gives way 4 and side "back", so licenCeConUpLoad(base64,
      * "back", "1") runs.
      */
     fun selecTorUpLoad(way:Int, side: String, base64: String) {
        if(way == 1) mPresenter.carToSend(base64,side,"1")
        else if(way ==2) mPresenter.idCardConSend(base64,side,"1")
        else if(way ==3) mPresenter.licenCePorUpLoad(base64,side,"1")
        else if(way ==4) mPresenter.licenCeConUpLoad(base64,side,"1")
        else if(way ==5) mPresenter.tranOssUpLoad(base64,side,"1")
    }

    /**
     * Left empty, so this base hook does nothing here.
     */
    override fun initEventAndData() {

    }

    /**
     * Each image follows one rule. Status "0", "3" or "4" opens the picker. Status "1" or "2"
     * previews the stored URL, or opens the picker when that URL is empty. Any other status does
     * nothing on tap.
     */
    override fun onClick(view: View) {
        when(view.id){
            // ID front uses way 1 and side "face".
            R.id.idCardTop ->{
                when(mData.card.dataStatus){
                    "0","3","4"->showBottomDialog(1,idCardTop,"face")
                    "1","2"->{
                        if ("" != mData.card.cardProsImgUrl){
                            lookPhoto(mData.card.cardProsImgUrl)
                        }else{
                            showBottomDialog(1,idCardTop,"face")
                        }
                    }
                }
            }
            // ID back uses way 2 and side "back"; its preview URL is cardConsImgUrl.
            R.id.idCardBottom -> {
                when(mData.card.dataStatus){
                    "0","3","4"->showBottomDialog(2,idCardBottom,"back")
                    "1","2"->{
                        if ("" != mData.card.cardConsImgUrl){
                            lookPhoto(mData.card.cardConsImgUrl)
                        }else{
                            showBottomDialog(2,idCardBottom,"back")
                        }
                    }
                }

            }
            // Licence front uses way 3 and side "face", decided by the licence's shared status.
            R.id.diverTop -> {
                when(mData.licence.dataStatus){
                    "0","3","4"-> showBottomDialog(3,diverTop,"face")
                    "1","2"->{
                        if("" != mData.licence.licenceProsImgUrl){
                            lookPhoto(mData.licence.licenceProsImgUrl)
                        }else{
                            showBottomDialog(3,diverTop,"face")
                        }
                    }
                }
            }
            // Licence back uses way 4 and side "back", decided by that same licence status.
            R.id.diverBottom ->{
                when(mData.licence.dataStatus){
                    "0","3","4"-> showBottomDialog(4,diverBottom,"back")
                    "1","2"->{
                        if("" != mData.licence.licenceConsImgUrl){
                            lookPhoto(mData.licence.licenceConsImgUrl)
                        }else{
                            showBottomDialog(4,diverBottom,"back")
                        }
                    }
                }
            }
            // tranAuth uses way 5 and side "face", decided by its own status and licenceImgUrl.
            R.id.senioTop->{
                when(mData.tranAuth.dataStatus){
                    "0","3","4"->showBottomDialog(5,senioTop,"face")
                    "1","2"->{
                        if("" != mData.tranAuth.licenceImgUrl){
                            lookPhoto(mData.tranAuth.licenceImgUrl)
                        }else{
                            showBottomDialog(5,senioTop,"face")
                        }
                    }
                }
            }
        }
    }
}
