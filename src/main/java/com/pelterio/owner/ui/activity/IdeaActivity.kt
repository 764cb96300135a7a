/*
 * Feedback form with a type, a text and up to three photos. Each photo is compressed, encoded as
 * base64 and uploaded at once through saveImg. saveImgSucess appends the returned string to imgs.
 * send passes those strings, with the type and text, to saveOpinion.
 */
package com.pelterio.owner.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.nanchen.compresshelper.CompressHelper
import com.vondear.rxtool.RxImageTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.owner.R
import com.pelterio.owner.base.BaseActivity
import com.pelterio.owner.ui.adapter.SendImgApter
import com.pelterio.owner.ui.presenter.IdeaPresenter
import com.pelterio.owner.ui.view.IdeaView
import com.pelterio.owner.utils.MyUtilJava
import com.pelterio.owner.widget.MediaLoader
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import kotlinx.android.synthetic.main.activity_idea.*
import java.io.File

/** Feedback: a type, a text and up to three uploaded photos. */
class IdeaActivity : BaseActivity<IdeaView, IdeaPresenter>(), IdeaView {
    /**
     * Strings returned for the uploaded photos, in order; also the adapter's backing list.
     */
    private val imgs = ArrayList<String>()
    private val mAdapter by lazy { SendImgApter(R.layout.item_send_img, imgs) }

    override fun getLayout(): Int = R.layout.activity_idea

    override fun getTitleStr(): String = "意见反馈"

    override fun initPresenter(): IdeaPresenter = IdeaPresenter()

    override fun init(savedInstanceState: Bundle?) {
        rclImg.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rclImg.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivImageClose) {
                // Removing a photo only drops its string here, and later ones shift down a slot.
                imgs.removeAt(position)
                showImgs()
            }
        }
        ivAddImg.setOnClickListener { pickImg() }
        btnSend.setOnClickListener { send() }
    }

    /** One photo from the album (or its camera), compressed and uploaded; its address joins the list. */
    private fun pickImg() {
        // The album library is initialized again on every pick.
        Album.initialize(AlbumConfig.newBuilder(context).setAlbumLoader(MediaLoader()).build())
        Album.image(this).singleChoice().camera(true).columnCount(4).onResult {
            // singleChoice means only the first result is taken.
            val file = CompressHelper.getDefault(context).compressToFile(File(it[0].path))
            // The first argument is the next 1-based slot: with two photos held it is "3". After a
            // removal a number can repeat.
            mPresenter.saveImg((imgs.size + 1).toString(), MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(file)))
        }.start()
    }

    private fun send() {
        val content = etContent.text.toString().trim()
        // Blank text blocks sending; photos are optional.
        if (content.isEmpty()) {
            RxToast.error("请输入反馈内容")
            return
        }
        // The checked type is sent as its number 1..3 and its text as the tag.
        val type = findViewById<RadioButton>(rgType.checkedRadioButtonId)
        // indexOfChild is 0-based, so the second radio button is sent as "2". Photo slots that are
        // not filled are sent as "".
        mPresenter.saveOpinion("1", (rgType.indexOfChild(type) + 1).toString(), "", "", type.text.toString(), content,
                imgs.getOrElse(0) { "" }, imgs.getOrElse(1) { "" }, imgs.getOrElse(2) { "" })
    }

    private fun showImgs() {
        mAdapter.notifyDataSetChanged()
        // The add button disappears at three photos, which is what caps the list.
        ivAddImg.visibility = if (imgs.size < 3) View.VISIBLE else View.GONE
    }

    override fun saveImgSucess(data: String) {
        // The server's string for the photo is appended, then the list and the add button are
        // updated.
        imgs.add(data)
        showImgs()
    }

    override fun sendSucess(data: String) {
        RxToast.info("提交成功")
        finish()
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }
}
