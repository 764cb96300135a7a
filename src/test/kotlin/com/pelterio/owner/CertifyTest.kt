/*
 * Exercises, under Robolectric, the driver and vehicle certification screens and the car list,
 * each with a freshly signed-in user. Document photos are made as bitmaps, either a QR code of
 * comma-separated fields or a blank grey page. They are fed through Album's camera or album screen
 * at the path the app reads them from. The tests then poll until the screen or the shared server
 * rows show the outcome. car() puts vehicle rows straight into the server table and returns that
 * same object, so a test can change a vehicle's status under an open screen.
 */
package com.pelterio.owner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.pelterio.owner.TestApi.toast
import com.pelterio.owner.TestApi.waitFor
import com.pelterio.owner.ui.activity.CarAttesTaion
import com.pelterio.owner.ui.activity.CarListActivity
import com.pelterio.owner.ui.activity.DirverAttesTation
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.app.album.AlbumActivity
import com.yanzhenjie.album.app.camera.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** [E]: driver and vehicle certification and the car list, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CertifyTest {
    private val st get() = TestApi.server.state
    /**
     * The server's record of the signed-in user; server-side status changes are read from this
     * same object.
     */
    private lateinit var user: JsonObject

    @Before
    fun signIn() {
        // The phone number is 137 plus the last eight digits of nanoTime, zero-padded: a nanoTime
        // ending 000123456 gives 13700123456.
        user = TestApi.signIn("137" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0'))
        // Camera and storage permissions are granted up front for the photo paths used below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // FileProvider keeps its roots in a static cache: the storage folders of an earlier test
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** A photo of a document page: its fields in a QR code (as the stand-in reads them), or a page with none. */
    private fun page(fields: String?): Bitmap {
        // A blank page: grey and without a code, which the tests expect to be rejected.
        if (fields == null) return Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
        val m = QRCodeWriter().encode(fields, BarcodeFormat.QR_CODE, 320, 320, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        // Pixel index it maps to x = it % 320 and y = it / 320, so 641 is (1, 2); set modules are
        // black.
        return Bitmap.createBitmap(IntArray(320 * 320) { if (m[it % 320, it / 320]) Color.BLACK else Color.WHITE }, 320, 320, Bitmap.Config.ARGB_8888)
    }

    /**
     * Searches depth first for a TextView whose text matches exactly. The first one whose click is
     * handled stops the search; false means no such view handled a click.
     */
    private fun click(root: View, text: String): Boolean =
        if (root is TextView && root.text.toString() == text) root.performClick()
        else root is ViewGroup && (0 until root.childCount).any { click(root.getChildAt(it), text) }

    /** Taps the slot, picks the camera and answers Album's camera with the page; then waits for done. */
    private fun shoot(screen: Activity, slot: View, fields: String?, done: () -> Boolean) {
        // Tapping the slot opens the sheet of photo sources.
        slot.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing && click(sheet.window!!.decorView, "拍一张照片"))
        // The camera choice starts Album's CameraActivity; building it makes it ask for a capture
        // in turn.
        val intent = shadowOf(screen).nextStartedActivity
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        val capture = shadowOf(camera).nextStartedActivityForResult
        // The page is written to the path Album gave the camera before the result is sent, so the
        // file exists when RESULT_OK arrives.
        File(intent.getStringExtra(Album.KEY_INPUT_FILE_PATH)!!).apply { parentFile!!.mkdirs() }
                .outputStream().use { page(fields).compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // No data intent is sent; the capture is carried only by the file already written.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null)
        assertTrue(waitFor(done))
    }

    private fun Activity.view(id: Int): View = findViewById<View>(id)!!

    private fun Activity.text(id: Int) = (findViewById<TextView>(id)).text.toString()

    @Test
    fun driverUploadsTheThreeSectionsAndAStoredPhotoOpensLarge() {
        val a = Robolectric.buildActivity(DirverAttesTation::class.java).setup().get()
        // The driver data has loaded once card is set.
        assertTrue(waitFor { a.mData.card != null })
        // tvNotCardId shows while no ID card is on file.
        assertEquals(View.VISIBLE, a.view(R.id.tvNotCardId).visibility)
        // The front page carries a name and a number; dataStatus 1 means one of the two pages is
        // in.
        shoot(a, a.view(R.id.idCardTop), "张三,110101199001011234") { a.text(R.id.tvIdName) == "张三" && a.mData.card.dataStatus == "1" }
        assertEquals("110101199001011234", a.text(R.id.tvIdNum))
        shoot(a, a.view(R.id.idCardBottom), null) { a.mData.card.dataStatus == "2" }
        // With both pages in, the big-picture row shows and the send prompt is hidden.
        assertEquals(View.VISIBLE, a.view(R.id.ll_big_idTop).visibility)
        assertEquals(View.GONE, a.view(R.id.llToSenBottom).visibility)
        shoot(a, a.view(R.id.diverTop), "A2,3701") { a.mData.licence.dataStatus == "1" }
        shoot(a, a.view(R.id.diverBottom), null) { a.mData.licence.dataStatus == "2" }
        // The permit has a single page, so one upload takes it to 2.
        shoot(a, a.view(R.id.senioTop), "37010001") { a.mData.tranAuth.dataStatus == "2" }
        assertEquals("A2", a.text(R.id.tvCarWay))
        assertEquals("37010001", a.text(R.id.tvTranAuthNum))
        // With all three documents in, the user's auditStatus is 2.
        assertEquals("2", user.get("auditStatus").asString)
        a.view(R.id.idCardTop).performClick()
        // A slot that already has a photo opens it large in a dialog instead of the photo sheet.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.large_image) != null)
    }

    @Test
    fun anUnreadablePageIsRejectedAndCanBeSentAgain() {
        val a = Robolectric.buildActivity(DirverAttesTation::class.java).setup().get()
        assertTrue(waitFor { a.mData.licence != null })
        // A blank page is rejected with dataStatus 3 and a toast; the send prompt comes back and
        // the slot stays tappable.
        shoot(a, a.view(R.id.diverTop), null) { a.mData.licence.dataStatus == "3" }
        assertEquals("请上传正确证件", toast())
        assertEquals(View.VISIBLE, a.view(R.id.ll_diver_send).visibility)
        assertTrue(a.view(R.id.diverTop).isEnabled)
        a.view(R.id.diverTop).performClick()
        assertTrue(click(ShadowDialog.getLatestDialog().window!!.decorView, "从相册选一张"))
        // Building AlbumActivity from the started intent sets its static sResult callback, which
        // is then called directly with a picked file.
        Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(a).nextStartedActivity).setup()
        val picked = File(a.cacheDir, "picked.jpg").apply { outputStream().use { page("B1,3702").compress(Bitmap.CompressFormat.JPEG, 95, it) } }
        AlbumActivity.sResult!!.onAction(arrayListOf(AlbumFile().apply { path = picked.path }))
        // The album path passes the same check: the page's first field, B1, fills tvCarWay.
        assertTrue(waitFor { a.mData.licence.dataStatus == "1" && a.text(R.id.tvCarWay) == "B1" })
    }

    private fun CarAttesTaion.rows() = findViewById<RecyclerView>(R.id.rclView)

    /** Row i is drawn (not the loading view that stands in while there is none). */
    private fun CarAttesTaion.hasRow(i: Int) = rows().findViewHolderForAdapterPosition(i)?.itemView?.findViewById<View>(R.id.ivCarHomePage) != null

    private fun CarAttesTaion.row(i: Int, id: Int): View = rows().findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id)!!

    /**
     * The resource id the row's status icon was made from, for example R.mipmap.veri_sucess once
     * verified.
     */
    private fun CarAttesTaion.tag(i: Int, id: Int) = shadowOf((row(i, id) as ImageView).drawable).createdFromResId

    @Test
    fun vehicleLicencePagesThenPermitThenATrailer() {
        val a = Robolectric.buildActivity(CarAttesTaion::class.java).setup().get()
        assertTrue(waitFor { a.hasRow(0) })
        // Tapping the permit before the licence is refused with a toast.
        a.row(0, R.id.ivRoadTranSport).performClick()
        assertEquals("请先上传行驶证", toast())
        // The licence front carries the plate and the type. right_tv appears after it, and tapping
        // it below adds a second row.
        shoot(a, a.row(0, R.id.ivCarHomePage), "鲁A12345,重型半挂牵引车") { a.view(R.id.right_tv).visibility == View.VISIBLE }
        assertEquals("鲁A12345", (a.row(0, R.id.tvCarNum) as TextView).text.toString())
        // A back page with the same plate gets the verified icon.
        shoot(a, a.row(0, R.id.ivDriverSidePage), "鲁A12345") { a.tag(0, R.id.ivDriverSideTag) == R.mipmap.veri_sucess }
        shoot(a, a.row(0, R.id.ivRoadTranSport), "370100123456") { (a.row(0, R.id.tvRoadTranSportNum) as TextView).text.toString() == "370100123456" }
        a.view(R.id.right_tv).performClick()
        assertTrue(waitFor { a.hasRow(1) })
        // The blank page on row 1 is rejected. Only that row shows its send prompt, while row 0
        // keeps its state.
        shoot(a, a.row(1, R.id.ivCarHomePage), null) { toast() == "请上传正确证件" }
        for ((i, shown) in listOf(0 to View.GONE, 1 to View.VISIBLE))
            assertEquals(shown, TestApi.row(a.rows(), i).findViewById<View>(R.id.llCarHomePageToSend).visibility)
        // The second vehicle is bound to the first: its server row gets the first vehicle's plate
        // in head.
        shoot(a, a.row(1, R.id.ivCarHomePage), "鲁B6789挂,重型普通半挂车") { st.find("cars", "plateNum", "鲁B6789挂")?.get("head")?.asString == "鲁A12345" }
        assertTrue(waitFor { TestApi.row(a.rows(), 1).findViewById<TextView>(R.id.tvCarNum).text.toString() == "鲁B6789挂" })
    }

    /** A vehicle of the user (or another), as certification leaves it: both licence pages and the permit with the status. */
    private fun car(plate: String, userId: String, kind: String = "2", status: String = "2", head: String = "") =
        JsonParser.parseString("""{"plateNum":"$plate","userId":"$userId","carType":"货车","kind":"$kind","head":"$head","xsz_z":"z",
            "xsz_f":"f","xsz_status":"$status","way":"w","way_num":"1","way_status":"$status","verdicts":{}}""").asJsonObject
            .also { st.table("cars").add(it) }

    @Test
    fun aRowShowsTheStatusOfTheCarItIsBoundTo() {
        val c = car("鲁Z90001", user.get("userId").asString)
        // plateNum binds row 0 to that car, so the row shows the car's statuses.
        val a = Robolectric.buildActivity(CarAttesTaion::class.java, Intent(RuntimeEnvironment.getApplication(), CarAttesTaion::class.java).putExtra("plateNum", "鲁Z90001")).setup().get()
        assertTrue(waitFor { a.hasRow(0) && a.tag(0, R.id.ivRoadTranSportTag) == R.mipmap.veri_sucess })
        // Both statuses are reset to 0 in the shared row, and findCarAttes fetches again so the
        // row shows the car as not yet uploaded.
        c.addProperty("xsz_status", "0")
        c.addProperty("way_status", "0")
        a.mPresenter.findCarAttes("鲁Z90001")
        assertTrue(waitFor { a.row(0, R.id.llCarHomePageToSend).visibility == View.VISIBLE })
        for (id in listOf(R.id.llCarHomePageBigPic, R.id.llDriverSidePageBigPic, R.id.llRoadTranSportBigPic)) assertEquals(View.GONE, a.row(0, id).visibility)
        // With status 0, the permit has no status icon at all.
        assertEquals(null, (a.row(0, R.id.ivRoadTranSportTag) as ImageView).drawable)
    }

    @Test
    fun aRepeatedCarAndARejectedPermitAreShown() {
        // A car on file under another user (userId 0).
        car("鲁C11111", "0")
        val a = Robolectric.buildActivity(CarAttesTaion::class.java).setup().get()
        assertTrue(waitFor { a.hasRow(0) })
        // Shooting that plate brings up a dialog with btnIsBack, which closes it.
        shoot(a, a.row(0, R.id.ivCarHomePage), "鲁C11111,重型普通货车") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnIsBack) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnIsBack)!!.performClick()
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        // A verified car of this user whose expireTime is 0.
        val expired = car("鲁D22222", user.get("userId").asString).apply { addProperty("expireTime", 0) }
        val b = Robolectric.buildActivity(CarAttesTaion::class.java, Intent(a, CarAttesTaion::class.java).putExtra("plateNum", "鲁D22222")).setup().get()
        assertTrue(waitFor { b.hasRow(0) })
        // A blank permit page for it sets way_status to 3 and hides llRoadTranSport.
        shoot(b, b.row(0, R.id.ivRoadTranSport), null) { toast() == "请上传正确证件" }
        assertEquals("3", expired.get("way_status").asString)
        assertEquals(View.GONE, b.row(0, R.id.llRoadTranSport).visibility)
    }

    @Test
    fun carListChoosesACarForTransportThroughTheRefusals() {
        val id = user.get("userId").asString
        // The ID card and licence are done (2) but the permit is only at 1, so the first refusal
        // concerns the driver.
        user.add("driverAuth", JsonParser.parseString("""{"custCardAuthVo":{"dataStatus":"2"},"licenceAuthVo":{"dataStatus":"2"},"tranAuthVo":{"dataStatus":"1"}}"""))
        // A tractor (kind 1) and a trailer (kind 3) whose head is the tractor's plate; the two
        // share row 0.
        val tractor = car("鲁E33333", id, kind = "1")
        car("鲁E4444挂", id, kind = "3", head = "鲁E33333")
        // A third car at status 1: its row has no set-transport button, only the button to its
        // certification.
        car("鲁F55555", id, status = "1")
        val a = Robolectric.buildActivity(CarListActivity::class.java).setup().get()
        val rows = a.findViewById<RecyclerView>(R.id.rclView)!!
        fun row(i: Int, view: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(view)!!
        assertTrue(waitFor { rows.findViewHolderForAdapterPosition(1) != null })
        assertEquals("鲁E4444挂", (row(0, R.id.tv_gua1Num) as TextView).text.toString())
        assertEquals(View.GONE, row(1, R.id.btn_setTran).visibility)
        row(1, R.id.btn_ToSelector).performClick()
        assertEquals("鲁F55555", shadowOf(a).nextStartedActivity.getStringExtra("plateNum"))
        // Taps set-transport, continues past the refusal dialog and checks which screen the app
        // sends the user to.
        fun refusal(then: Class<*>) {
            row(0, R.id.btn_setTran).performClick()
            assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnGoon)!!.performClick()
            assertEquals(then.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
        refusal(DirverAttesTation::class.java)
        // The driver's permit is now complete, but the tractor has expireTime 0, so the refusal
        // leads to the vehicle screen.
        user.getAsJsonObject("driverAuth").getAsJsonObject("tranAuthVo").addProperty("dataStatus", "2")
        tractor.addProperty("expireTime", 0)
        refusal(CarAttesTaion::class.java)
        // With the expiry removed, the choice goes through and row 0 marks its car as the one
        // transporting.
        tractor.remove("expireTime")
        row(0, R.id.btn_setTran).performClick()
        assertTrue(waitFor { toast() == "已选择鲁E33333运输" && row(0, R.id.ll_isTran).visibility == View.VISIBLE })
    }
}
