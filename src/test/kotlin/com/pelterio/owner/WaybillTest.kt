/*
 * Drives the driver's waybill screens under Robolectric against the test server's in-memory state.
 * Each test seeds rows into the server tables (waybills, locus, plans, orderDefaultLogs), opens a
 * screen, taps through it, and then checks both the views and the seeded JsonObject rows, where
 * the server's changes show up. signIn runs before every test: it clears static RxTool and RxBus
 * state and signs in with a fresh phone number, and the resulting uid ties every seeded row to the
 * driver. Screens started by taps are caught with next(), and results and dialogs are driven
 * through Robolectric shadows.
 */
package com.pelterio.owner

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.rxbus.RxBus
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hdgq.locationlib.LocationOpenApi
import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.hdgq.locationlib.listener.OnResultListener
import com.hdgq.locationlib.listener.OnSendResultListener
import com.pelterio.owner.TestApi.nextStarted
import com.pelterio.owner.TestApi.waitFor
import com.pelterio.owner.bean.CheckOutFragmentBean
import com.pelterio.owner.bean.RefreWayBillBean
import com.pelterio.owner.bean.WayBillBean
import com.pelterio.owner.ui.activity.BillLadingActivity
import com.pelterio.owner.ui.activity.BreakManageActivity
import com.pelterio.owner.ui.activity.ChooseWayBillActivity
import com.pelterio.owner.ui.activity.ContentActivity
import com.pelterio.owner.ui.activity.MainActivity
import com.pelterio.owner.ui.activity.MapActivity
import com.pelterio.owner.ui.activity.MapMakerActivity
import com.pelterio.owner.ui.activity.MyWayBillDetailsActivity
import com.pelterio.owner.ui.activity.QueryGetPieceActivity
import com.pelterio.owner.ui.activity.ScanPlanActivity
import com.pelterio.owner.ui.activity.SelectorWayBillActivity
import com.pelterio.owner.ui.fragment.MyWayBillFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vondear.rxtool.RxTool
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.app.album.AlbumActivity
import java.io.File
import java.time.Duration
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

/** [D]: the waybill screens against the stand-in server, on waybills made in its state. */
@RunWith(RobolectricTestRunner::class)
class WaybillTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by signIn before each test and written as driverId into every seeded waybill, car
     * position and breach, so the screens list them for the signed-in driver.
     */
    private lateinit var uid: String

    @Before
    fun signIn() {
        // static state of earlier tests: the last tap time and the screens still subscribed to events
        RxTool::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1)
        (RxBus::class.java.getDeclaredField("subscriptions").apply { isAccessible = true }.get(RxBus.getDefault()) as MutableList<*>).clear()
        // The phone is 1377 followed by 1000000 plus the next 'phones' id, so id 5 gives
        // 13771000005; each test thus signs in as a new user, and the answer's userId becomes uid.
        uid = TestApi.signIn("1377" + (1000000 + TestApi.server.state.nextId("phones"))).get("userId").asString
    }

    /** A waybill of the signed-in driver in this status, as a taken plan leaves it, plus the given fields. */
    private fun waybill(status: Int, vararg extra: Pair<String, Any>): JsonObject {
        val st = TestApi.server.state
        // The id is taken and the row added under one lock on the state, the same lock carAt and
        // the breach helper take.
        synchronized(st) {
            // The number and plan serial come from the id, e.g. id 42 gives YD00000042 and JH42.
            val id = st.nextId("waybills")
            val w = JsonObject()
            // The extras follow the defaults, so an extra such as goodsName or planSerialNum is
            // added later and replaces the default under the same key; freight 12000 is what the
            // details screen shows as 120.0元/吨.
            for ((k, v) in listOf("waybillId" to id, "waybillNum" to "YD%08d".format(id), "driverId" to uid, "planSerialNum" to "JH$id",
                    "waybillStatus" to status, "waybillSrc" to 3, "status" to 1, "goodsName" to "水泥", "unit" to "吨", "freight" to 12000,
                    "consignorName" to "顺达物流", "consignorPhone" to "13500000001", "deliveryProvince" to "山东省", "deliveryCity" to "济南市",
                    "deliveryDistrictCode" to "历下区", "deliveryDetailedAddr" to "经十路100号", "deliveryLongitude" to 117.03, "deliveryLatitude" to 36.66,
                    "receiptProvince" to "河北省", "receiptCity" to "石家庄市", "receiptDistrictCode" to "长安区", "receiptDetailedAddr" to "中山东路20号",
                    "receiptLongitude" to 114.54, "receiptLatitude" to 38.05, "transportMileage" to "310", "createTime" to System.currentTimeMillis()) + extra)
                // Numbers stay JSON numbers and everything else is stored as its toString text.
                if (v is Number) w.addProperty(k, v) else w.addProperty(k, v.toString())
            st.table("waybills").add(w)
            // The returned object is the row in the table, so tests read the server's later status
            // and field changes straight from it.
            return w
        }
    }

    /** The car's device reports a position. */
    private fun carAt(lng: Double, lat: Double) {
        // One timestamped position of this driver's car in 'locus'; the distance texts and the
        // map's car point in the tests below come from it.
        val p = JsonObject()
        p.addProperty("driverId", uid)
        p.addProperty("longitude", lng)
        p.addProperty("latitude", lat)
        p.addProperty("time", System.currentTimeMillis())
        synchronized(TestApi.server.state) { TestApi.server.state.table("locus").add(p) }
    }

    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(app, cls)
        for ((k, v) in extras) intent.putExtra(k, v)
        // setup runs create through resume, so onCreate already sees the String extras.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun next(a: Activity): Intent {
        var next: Intent? = null
        // Fails the test if the activity starts nothing before waitFor gives up.
        assertTrue(waitFor { next = nextStarted(a); next != null })
        return next!!
    }

    /** A tap after the 2 s in which the confirm button ignores repeated taps. */
    private fun tap(a: Activity, id: Int) {
        // Three seconds is one more than the window, so even a tap right after an earlier one
        // counts; idling also runs main-thread work due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        a.findViewById<View>(id).performClick()
    }

    private fun findText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        // Depth-first, in child order; the first TextView (EditText and buttons included) whose
        // whole text matches wins, and null means no match.
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findText(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /**
     * The waybill reaches the screen as a Gson-built RecordsBean under 'tag'; the status picks the
     * mode, as the tests show: 3 and 4 measure to the pick-up place, 5 confirms unloading and 7
     * asks for the receipt.
     */
    private fun piece(w: JsonObject) = Robolectric.buildActivity(QueryGetPieceActivity::class.java,
            Intent(app, QueryGetPieceActivity::class.java).putExtra("tag", Gson().fromJson(w, WayBillBean.RecordsBean::class.java))).setup().get()

    /** Adds a photo under the grid through its add button and Album's picker (each upload gets its own URL). */
    private fun addPhoto(a: QueryGetPieceActivity, grid: Int) {
        // Measuring and laying out makes the grid create its rows so the add button can be found;
        // count is taken first so exactly one new image is expected.
        val list = a.findViewById<RecyclerView>(grid).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        val count = list.adapter!!.itemCount
        list.findViewById<View>(R.id.ivAddImg).performClick()
        findText(ShadowDialog.getLatestDialog().window!!.decorView, "从相册选一张")!!.performClick()
        // Choosing the album option must start Album's picker, whose static result callback is
        // then called directly.
        assertEquals(AlbumActivity::class.java.name, next(a).component!!.className)
        val photo = File(app.cacheDir, "note.jpg")
        // The same file name is reused, so each call overwrites the previous 40x30 JPEG before its
        // path is handed to the picker callback.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        AlbumActivity.sResult.onAction(arrayListOf(AlbumFile().apply { path = photo.path }))
        // The grid grows only after the photo is handled, so this waits for one more item rather
        // than checking at once.
        assertTrue(waitFor { list.adapter!!.itemCount == count + 1 })
    }

    /** Whether the location SDK reports the waybill's shipping note (started and not stopped). */
    private fun reporting(num: String): Boolean {
        // ok stays null until either callback runs, so the wait ends on success or failure alike.
        var ok: Boolean? = null
        // The serial number is the waybill number too, as in the note started in the unloading
        // test.
        val note = ShippingNoteInfo().apply { shippingNoteNumber = num; serialNumber = num }
        LocationOpenApi.send(app, "", "", "", arrayOf(note), object : OnSendResultListener {
            override fun onSuccess(list: List<ShippingNoteInfo>) { ok = true }
            override fun onFailure(code: String, msg: String, list: List<ShippingNoteInfo>) { ok = false }
        })
        assertTrue(waitFor { ok != null })
        return ok!!
    }

    /** The row views of a list, laid out. */
    private fun rows(list: RecyclerView): List<View> {
        // An exact 1080 by 20000 size leaves room for all rows of the lists used here, so every
        // item gets a laid-out child rather than only the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Throws NoSuchElementException when no row shows num, e.g. once a waybill has left the list.
     */
    private fun row(list: RecyclerView, num: String) = rows(list).first { it.findViewById<TextView>(R.id.tvBillNum)?.text == num }

    private fun waybillTab(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Fails if no MyWayBillFragment is attached or its view isn't created yet.
        return main to main.supportFragmentManager.fragments.filterIsInstance<MyWayBillFragment>().first().view!!
    }

    /**
     * -1 before an adapter is set, so an unset list never passes a count check.
     */
    private fun shown(list: RecyclerView) = list.adapter?.itemCount ?: -1

    @Test
    fun theWaybillTabListsByLabelPagesRefreshesAndFollowsEvents() {
        // Eleven waybills awaiting pick-up and one unloading: the first page shows 10 of the 12,
        // and a load-more shows all 12.
        repeat(11) { waybill(3) }
        val unloading = waybill(5)
        val (main, tab) = waybillTab()
        val list = tab.findViewById<RecyclerView>(R.id.rclView)
        RxBus.getDefault().post(CheckOutFragmentBean(2, "all"))
        assertTrue(waitFor { shown(list) == 10 })
        Thread.sleep(500) // the tab, the page change and the event each asked for page 1: all answers in
        // Checked again after the late answers, which must still leave one page rather than pages
        // appended twice.
        assertTrue(waitFor { shown(list) == 10 })
        tab.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        assertTrue(waitFor { shown(list) == 12 })
        RxBus.getDefault().post(RefreWayBillBean())
        // The refresh event reloads from page 1, so 12 drops back to 10.
        assertTrue(waitFor { shown(list) == 10 })
        val labels = tab.findViewById<ViewGroup>(R.id.labels)
        labels.getChildAt(3).performClick()
        // The fourth label lists only the unloading waybill.
        assertTrue(waitFor { shown(list) == 1 })
        assertEquals(unloading.get("waybillNum").asString, rows(list)[0].findViewById<TextView>(R.id.tvBillNum).text)
        // The server row now has status 7, so after the refresh no row with a bill number remains
        // under that label.
        unloading.addProperty("waybillStatus", 7)
        RxBus.getDefault().post(RefreWayBillBean())
        assertTrue(waitFor { rows(list).none { it.findViewById<View>(R.id.tvBillNum) != null } })
        RxBus.getDefault().post(CheckOutFragmentBean(2, "waitTake"))
        // The waitTake event shows the 11 status-3 waybills, first page 10, and selects the third
        // label.
        assertTrue(waitFor { shown(list) == 10 })
        assertTrue(labels.getChildAt(2).isSelected)
        tab.findViewById<View>(R.id.ivSelector).performClick()
        assertEquals(SelectorWayBillActivity::class.java.name, next(main).component!!.className)
    }

    @Test
    fun aWaybillRowsButtonsActOnIt() {
        val plan = JsonObject().apply { addProperty("planSerialNum", "JH-CALL"); addProperty("deliveryLinkman", "王经理"); addProperty("deliveryLinkmanPhone", "13600000009") }
        // The call dialog's linkman phone comes from this plan, matched through the waybill's
        // planSerialNum.
        synchronized(TestApi.server.state) { TestApi.server.state.table("plans").add(plan) }
        val quote = waybill(1)
        val accept = waybill(2)
        val pick = waybill(3, "planSerialNum" to "JH-CALL")
        val done = waybill(9)
        val (main, tab) = waybillTab()
        val list = tab.findViewById<RecyclerView>(R.id.rclView)
        assertTrue(waitFor { shown(list) == 4 })
        // Fast-get on the status-2 row opens scanning with status '3' and that waybill's id.
        row(list, accept.get("waybillNum").asString).findViewById<View>(R.id.tvFastGet).performClick()
        val scan = next(main)
        assertEquals(ScanPlanActivity::class.java.name, scan.component!!.className)
        assertEquals("3", scan.getStringExtra("status"))
        assertEquals(accept.get("waybillId").asString, scan.getStringExtra("waybillId"))
        row(list, done.get("waybillNum").asString).findViewById<View>(R.id.tvShowDeails).performClick()
        assertEquals(done.get("waybillNum").asString, next(main).getStringExtra("num"))
        row(list, pick.get("waybillNum").asString).findViewById<View>(R.id.tvQueryGet).performClick()
        assertEquals(QueryGetPieceActivity::class.java.name, next(main).component!!.className)
        row(list, pick.get("waybillNum").asString).findViewById<View>(R.id.tvStartMap).performClick()
        // With no map app installed in the test, navigation only toasts.
        assertEquals("请先安装地图应用", TestApi.toast())

        row(list, pick.get("waybillNum").asString).findViewById<View>(R.id.tvCallPhone).performClick()
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvCallUser)?.text == "联系电话:13600000009" })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.callPhone).performClick()
        // Confirming in the dialog starts a dial intent for the plan's phone.
        assertEquals("tel:13600000009", next(main).dataString)

        row(list, pick.get("waybillNum").asString).findViewById<View>(R.id.tvPleaseBack).performClick()
        val reason = ShadowDialog.getLatestDialog()
        reason.findViewById<View>(R.id.btnSaveMessage).performClick()
        // An empty reason is rejected before anything is sent.
        assertEquals("请选择或输入原因", TestApi.toast())
        reason.findViewById<EditText>(R.id.etMessage).setText("堵车")
        reason.findViewById<View>(R.id.btnSaveMessage).performClick()
        assertTrue(waitFor { TestApi.toast() == "申请成功" })
        // The typed reason is stored as the note of a breach log for this waybill.
        assertEquals("堵车", TestApi.server.state.find("orderDefaultLogs", "waybillNum", pick.get("waybillNum").asString).get("note").asString)
        row(list, pick.get("waybillNum").asString).findViewById<View>(R.id.tvPleaseBack).performClick()
        val again = ShadowDialog.getLatestDialog()
        (again.findViewById<ViewGroup>(R.id.lvDialogLab)).getChildAt(2).performClick()
        // A second request on the same waybill, this time with the third preset reason, gets a
        // different answer.
        again.findViewById<View>(R.id.btnSaveMessage).performClick()
        assertTrue(waitFor { TestApi.toast() == "已申请解约，请等待处理" })

        row(list, quote.get("waybillNum").asString).findViewById<View>(R.id.tvCloseWayBill1).performClick()
        assertTrue(waitFor { TestApi.toast() == "成功" })
        // Closing the status-1 waybill sets status 0 on the server row, and its row then shows the
        // close message.
        assertEquals(0, quote.get("waybillStatus").asInt)
        assertTrue(waitFor { row(list, quote.get("waybillNum").asString).findViewById<View>(R.id.rlCloseMessage).visibility == View.VISIBLE })
    }

    @Test
    fun theSearchFiltersByChosenGoodsAndMonthAndActsOnRows() {
        waybill(1)
        val steel = waybill(2, "goodsName" to "钢材")
        val a = open(SelectorWayBillActivity::class.java)
        a.findViewById<View>(R.id.tvPieceName).performClick()
        val choose = shadowOf(a).nextStartedActivityForResult
        // The goods chooser is started for a result with type 6.
        assertEquals(6, choose.intent.getIntExtra("type", 0))
        val c = Robolectric.buildActivity(ChooseWayBillActivity::class.java, choose.intent).setup().get()
        val options = c.findViewById<RecyclerView>(R.id.rclView)
        // Two options, one for each distinct goods name of the two seeded waybills.
        assertTrue(waitFor { shown(options) == 2 })
        rows(options).first { (it as TextView).text == "钢材" }.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(c).resultCode)
        assertEquals("钢材", shadowOf(c).resultIntent.getStringExtra("content"))
        // The chooser's result is fed back by hand because the two activities are built
        // separately.
        shadowOf(a).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(c).resultIntent)
        assertEquals("钢材", text(a, R.id.tvPieceName))
        a.findViewById<View>(R.id.tvChooseTime).performClick()
        findText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
        // Confirming the picker's defaults gives the current month as yyyy-MM.
        assertEquals(java.text.SimpleDateFormat("yyyy-MM").format(java.util.Date()), text(a, R.id.tvChooseTime))
        a.findViewById<View>(R.id.tv_sure).performClick()
        val list = a.findViewById<RecyclerView>(R.id.rclView)
        // Only the steel waybill matches the chosen goods and month.
        assertTrue(waitFor { shown(list) == 1 })
        assertEquals(View.GONE, a.findViewById<View>(R.id.llBg).visibility)
        rows(list)[0].findViewById<View>(R.id.tvFastGet).performClick()
        // Fast-get from the search list passes the waybill number under 'waybill'.
        assertEquals(steel.get("waybillNum").asString, next(a).getStringExtra("waybill"))
        rows(list)[0].findViewById<View>(R.id.tvCloseWayBill2).performClick()
        // Closing sets status 0 on the server row and shows the close message in the row.
        assertTrue(waitFor { steel.get("waybillStatus").asInt == 0 && rows(list).firstOrNull()?.findViewById<View>(R.id.rlCloseMessage)?.visibility == View.VISIBLE })
        a.findViewById<View>(R.id.tv_reset).performClick()
        assertEquals("", text(a, R.id.tvPieceName))
    }

    @Test
    fun detailsShowTheWaybillItsNotesPointsAndTrack() {
        // Pick-up quantity and coordinates are set, so the screen shows these rather than the
        // delivery point.
        val w = waybill(5, "pickGoodsNum" to "30", "pickGoodsDate" to 1, "pickLongitude" to 117.031, "pickLatitude" to 36.661)
        carAt(116.5, 37.5)
        val num = w.get("waybillNum").asString
        val a = open(MyWayBillDetailsActivity::class.java, "num" to num)
        assertTrue(waitFor { text(a, R.id.tvSendName) == "顺达物流" })
        // 12000 per 吨 is shown as 120.0元/吨.
        assertEquals("120.0元/吨", text(a, R.id.tvYunFei))
        assertEquals("30吨", text(a, R.id.tvSendNum))
        // Province, city, district and detail are joined with no separators.
        assertEquals("山东省济南市历下区经十路100号", text(a, R.id.tvSendAddress))
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvTimeXieHuoTime).visibility)

        a.findViewById<View>(R.id.tvFaHuoDan).performClick()
        val note = next(a)
        assertEquals(BillLadingActivity::class.java.name, note.component!!.className)
        // The delivery note opens with tag '3' and shows the picked quantity of 30.
        assertEquals("3", note.getStringExtra("tag"))
        val bill = Robolectric.buildActivity(BillLadingActivity::class.java, note).setup().get()
        assertTrue(waitFor { text(bill, R.id.editHuoNum) == "30" })
        assertEquals("发货单", text(bill, R.id.tv_title))

        a.findViewById<View>(R.id.btnShouHuo).performClick()
        val point = next(a)
        assertEquals("114.54", point.getStringExtra("s"))
        // The receipt longitude travels as the String '114.54', the car's longitude as a double
        // taken from the locus point.
        assertEquals(116.5, point.getDoubleExtra("cars", 0.0), 0.0)
        val map = Robolectric.buildActivity(MapMakerActivity::class.java, point).setup().get()
        assertEquals("卸货地：114.54, 38.05\n车辆：116.5, 37.5", text(map, R.id.tvPoints))

        a.findViewById<View>(R.id.tvShowAddress).performClick()
        val track = next(a)
        assertEquals(MapActivity::class.java.name, track.component!!.className)
        // The track starts at the pick-up point, 117.031, not the delivery longitude of 117.03.
        assertEquals(117.031, track.getDoubleExtra("sendd", 0.0), 0.0)
        // One locus point was seeded, so the track has one car point.
        assertEquals(1, (track.getSerializableExtra("car") as List<*>).size)
        val trackMap = Robolectric.buildActivity(MapActivity::class.java, track).setup().get()
        assertTrue(text(trackMap, R.id.tvPoints).endsWith("轨迹点：1"))
    }

    @Test
    fun pickUpTakesAPhotoChecksTheQuantityThenConfirmsAndStartsReporting() {
        val w = waybill(3)
        val num = w.get("waybillNum").asString
        // The car is 0.001° north and east of the place: about 111 m north and 89 m east, so 0.14
        // km.
        carAt(117.031, 36.661)
        val a = piece(w)
        assertEquals("确认提货", text(a, R.id.tv_title))
        assertTrue(waitFor { text(a, R.id.tvWayMillage) == "距离提货地0.14公里" })
        tap(a, R.id.btnQueryGet)
        // With no quantity entered, the confirm stops at this toast.
        assertEquals("请输入提货量", TestApi.toast())

        repeat(3) { addPhoto(a, R.id.recyView) }
        a.findViewById<EditText>(R.id.etPieceNum).setText("30")
        tap(a, R.id.btnQueryGet)
        val next = next(a)
        assertEquals(ContentActivity::class.java.name, next.component!!.className)
        assertEquals(num, next.getStringExtra("order"))
        assertEquals(5, w.get("waybillStatus").asInt)
        // After confirming, the server row has status 5 and the quantity as '30.00'.
        assertEquals("30.00", w.get("pickGoodsNum").asString)
        // The three uploaded URLs are stored in order as receipts1 to receipts3.
        assertEquals(a.imgList.map { it.img }, (1..3).map { w.getAsJsonObject("pickImgs").get("receipts$it").asString })
        assertTrue(reporting(num))
    }

    @Test
    fun aCarFartherThanThreeKilometresCannotPickUp() {
        val w = waybill(4)
        // 0.07° east at latitude 36.66 is about 6.2 km, over the 3 km limit.
        carAt(117.1, 36.66)
        val a = piece(w)
        assertTrue(waitFor { text(a, R.id.tvWayMillage).startsWith("距离提货地6.2") })
        a.findViewById<EditText>(R.id.etPieceNum).setText("30")
        tap(a, R.id.btnQueryGet)
        assertEquals("大于三公里不可提货", TestApi.toast())
        // The refused pick-up leaves status 4 unchanged.
        assertEquals(4, w.get("waybillStatus").asInt)
    }

    @Test
    fun unloadingStopsReportingAndTheReceiptClosesTheScreen() {
        val w = waybill(5, "pickGoodsNum" to "30")
        val num = w.get("waybillNum").asString
        // Reporting is started first, so the test can see unloading stop it.
        LocationOpenApi.start(app, "", "", "", arrayOf(ShippingNoteInfo().apply { shippingNoteNumber = num; serialNumber = num }), object : OnResultListener {
            override fun onSuccess(list: List<ShippingNoteInfo>) {}
            override fun onFailure(code: String, msg: String) {}
        })
        // About 0.14 km from the unloading place, as in the pick-up test.
        carAt(114.541, 38.051)
        val a = piece(w)
        assertEquals("确认卸货", text(a, R.id.tv_title))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.recyXianChang).visibility)
        assertTrue(waitFor { text(a, R.id.tvWayMillage).startsWith("距离卸货地0.1") })
        addPhoto(a, R.id.recyXianChang)
        addPhoto(a, R.id.recyView)
        a.findViewById<EditText>(R.id.etPieceNum).setText("29.5")
        tap(a, R.id.btnQueryGet)
        assertEquals(ContentActivity::class.java.name, next(a).component!!.className)
        assertEquals(7, w.get("waybillStatus").asInt)
        assertEquals(a.xianchangImgList[0].img, w.get("scenePic").asString)
        assertEquals(a.imgList[0].img, w.getAsJsonObject("receiptImgs").get("receipts1").asString)
        // The loss is 30 picked minus 29.5 unloaded, 0.50.
        assertEquals("0.50", w.get("lossNum").asString)
        // Stopping may finish after the screen moves on, so this waits for the send to fail.
        assertTrue(waitFor { !reporting(num) })

        val b = piece(w)
        // Status 7 now opens the same screen as the receipt step.
        assertEquals("回单", text(b, R.id.tv_title))
        tap(b, R.id.btnQueryGet)
        assertEquals("请输入回单量", TestApi.toast())
        b.findViewById<EditText>(R.id.etPieceNum).setText("29.5")
        tap(b, R.id.btnQueryGet)
        assertTrue(waitFor { b.isFinishing })
        // The receipt moves the waybill to status 8 and finishes the screen.
        assertEquals(8, w.get("waybillStatus").asInt)
    }

    @Test
    fun theEvaluationOfTheLoadingSideIsSentOnce() {
        val w = waybill(5)
        val a = open(ContentActivity::class.java, "order" to w.get("waybillNum").asString)
        assertTrue(waitFor { text(a, R.id.tvContentType) == "评价装货方" })
        tap(a, R.id.btnSend)
        // Sending with no label chosen is refused.
        assertEquals("请选择评价标签", TestApi.toast())
        val levels = a.findViewById<ViewGroup>(R.id.lvLevel)
        assertEquals("A级", (levels.getChildAt(0) as TextView).text.toString())
        levels.getChildAt(0).performClick()
        val labels = a.findViewById<ViewGroup>(R.id.lvLabels)
        assertEquals("态度热情", (labels.getChildAt(1) as TextView).text.toString())
        labels.getChildAt(1).performClick()
        tap(a, R.id.btnSend)
        assertTrue(waitFor { a.isFinishing })
        val e = TestApi.server.state.find("evaluations", "orderNo", w.get("waybillNum").asString)
        assertEquals("提", e.get("descOne").asString)
        // The saved evaluation has type 5 and the chosen label.
        assertEquals(5, e.get("evaluationType").asInt)
        assertEquals("态度热情", e.getAsJsonArray("evaluationLabels")[0].asJsonObject.get("labelContent").asString)
        val again = open(ContentActivity::class.java, "order" to w.get("waybillNum").asString)
        // Once sent, the waybill offers nothing more to evaluate.
        assertTrue(waitFor { text(again, R.id.tvContentType) == "暂无可评价的内容" })
    }

    @Test
    fun breachesAreListedAndRefreshed() {
        fun breach(note: String) = JsonObject().apply {
            addProperty("driverId", uid); addProperty("waybillNum", "YD$note"); addProperty("note", note)
            // dealStatus 2 is shown as 已处理 in the row.
            addProperty("defaultStatus", "司机申请解约"); addProperty("dealStatus", 2); addProperty("freight", "120.00")
            synchronized(TestApi.server.state) { TestApi.server.state.table("orderDefaultLogs").add(this) }
        }
        breach("车辆故障")
        val a = open(BreakManageActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.rclView)
        assertTrue(waitFor { list.adapter?.itemCount == 1 })
        breach("路况问题")
        a.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        assertTrue(waitFor { list.adapter?.itemCount == 2 })
        a.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        // The first page already holds both breaches, so the load-more adds none; idling lets it
        // finish first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(waitFor { list.adapter?.itemCount == 2 })
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(0)
        // The breach added later is listed first.
        assertEquals("路况问题", row.findViewById<TextView>(R.id.tvBreakMessage).text.toString())
        assertEquals("已处理", row.findViewById<TextView>(R.id.tvBlueType).text.toString())
    }
}
