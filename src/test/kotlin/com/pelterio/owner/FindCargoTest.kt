/*
 * Robolectric tests for the driver's cargo screens, run against the state of the server held by
 * TestApi. Each test signs in its own phone number, opens an activity with extras through open or
 * act, and waits with waitFor for the asynchronous answer, which shows up as view text, a toast or
 * an RxBus event. Each test then checks the server's waybills table. Tests that need MainActivity
 * build it through main(), which records the controller for the @After teardown.
 * FindPieceFragment.listed adds a marker to the tab's list before an action, so a wait can tell a
 * reloaded list from the old one. Sticky ChoosePieceBean posts set the car-type and goods filter
 * that the cargo tab reads.
 */
package com.pelterio.owner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps2d.model.LatLng
import com.blankj.rxbus.RxBus
import com.donkingliang.labels.LabelsView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.pelterio.owner.TestApi.server
import com.pelterio.owner.TestApi.signIn
import com.pelterio.owner.TestApi.waitFor
import com.pelterio.owner.bean.ChoosePieceBean
import com.pelterio.owner.bean.CodeBean
import com.pelterio.owner.bean.FindPieceBean
import com.pelterio.owner.bean.RefreWayBillBean
import com.pelterio.owner.ui.activity.ChoosePieceActivity
import com.pelterio.owner.ui.activity.MainActivity
import com.pelterio.owner.ui.activity.MapShowActivity
import com.pelterio.owner.ui.activity.MyCookCarActivity
import com.pelterio.owner.ui.activity.ScanPlanActivity
import com.pelterio.owner.ui.activity.carrier.AddCarrierActivity
import com.pelterio.owner.ui.activity.carrier.AddOwnerActivity
import com.pelterio.owner.ui.fragment.FindPieceFragment
import com.pelterio.owner.ui.fragment.HomeFragment
import com.pelterio.owner.zxing.android.CaptureActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** [C]: finding cargo, taking plans and scanning, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FindCargoTest {
    /**
     * Read on every access, so each test's intents get the application Robolectric created for
     * that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Int and Double extras keep their type, so getIntExtra and getDoubleExtra find them. Any
     * other value is stored as its toString(), so "way" to 2 arrives as an int while "way" to "1"
     * arrives as a string.
     */
    private fun <T : Activity> open(c: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, c)
        for ((k, v) in extras) when (v) {
            is Int -> intent.putExtra(k, v)
            is Double -> intent.putExtra(k, v)
            else -> intent.putExtra(k, v.toString())
        }
        // setup() runs create, start and resume, so the activity's start-up requests are already
        // sent when it is returned.
        return Robolectric.buildActivity(c, intent).setup().get()
    }

    /**
     * Assumes the id names a TextView on the activity's current layout.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Compares the driverId and userId as strings, so a number and its string form match. The
     * result holds only rows for this user, which keeps tests that use other phones apart.
     */
    private fun waybills(user: JsonObject) =
        server.state.table("waybills").filter { it.get("driverId").asString == user.get("userId").asString }

    /** Opens ScanPlanActivity, waits for its plan, types the offer, taps the button and waits for the server's answer. */
    private fun act(answer: String, offer: String, vararg extras: Pair<String, Any>): ScanPlanActivity {
        val a = open(ScanPlanActivity::class.java, *extras)
        // The submit button is enabled once the plan has loaded, so the offer is never typed into
        // an empty screen.
        assertTrue(waitFor { a.findViewById<TextView>(R.id.btnSure).isEnabled })
        a.findViewById<EditText>(R.id.etOffer).setText(offer)
        a.findViewById<TextView>(R.id.btnSure).performClick()
        // The assertion message is the expected toast, so a failure names the answer that never
        // came. The reset stops a later act from being satisfied by this toast.
        assertTrue(answer, waitFor { ShadowToast.showedToast(answer) })
        ShadowToast.reset()
        return a
    }

    @Test
    fun aScannedPlanIsShownAndTakenOnce() {
        val me = signIn("13600000101")
        val a = open(ScanPlanActivity::class.java, "planNum" to "JH0001", "way" to "1", "status" to "1")
        assertTrue(waitFor { text(a, R.id.tvPlanNum).contains("JH0001") })
        assertEquals("发货地：河南省郑州市金水区", text(a, R.id.tvSendAddress))
        var refreshed = false
        // Subscribes before the click so the RefreWayBillBean posted on success cannot be missed.
        // Unregistering afterwards stops later tests from setting this flag.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<RefreWayBillBean>() {
            override fun onEvent(t: RefreWayBillBean) { refreshed = true }
        })
        a.findViewById<TextView>(R.id.btnSure).performClick()
        assertTrue(waitFor { a.isFinishing && ShadowToast.showedToast("接单成功") && refreshed })
        RxBus.getDefault().unregister(this)
        // Exactly one waybill exists for the driver, with status 3.
        assertEquals(listOf(3), waybills(me).map { it.get("waybillStatus").asInt })
        // A second take of the same plan is refused. The empty offer never reaches a quote check.
        act("您已接过该计划单", "", "planNum" to "JH0001", "status" to "1")
    }

    @Test
    fun quotesOnAGoodsSourceAndOnABiddingInvitation() {
        val me = signIn("13600000102")
        // An empty offer is refused before anything is stored, so the next quote is the only
        // waybill.
        act("请输入正确的报价", "", "planNum" to "JH0002", "status" to "2")
        act("报价成功", "85.5", "planNum" to "JH0002", "status" to "2")
        val quoted = waybills(me).single()
        // The freight is stored in hundredths, so an offer of 85.5 becomes 8550. The four fields
        // are compared as one space-joined string.
        assertEquals("5 1 2 8550", listOf("waybillSrc", "waybillStatus", "status", "freight").joinToString(" ") { quoted[it].asString })
        // These two fields move the row into the state that the way 2 path with a waybill number
        // quotes again.
        quoted.addProperty("waybillSrc", 2)
        quoted.addProperty("status", 1)
        val num = quoted["waybillNum"].asString
        act("报价成功", "99", "planNum" to "JH0002", "status" to "2", "way" to 2, "waybill" to num)
        // An offer of 99 becomes freight 9900 by the same ×100 rule.
        assertEquals(9900L, quoted["freight"].asLong)
        // After the second quote the row is no longer in quoting, so another offer gets a refusal
        // toast.
        act("该运单不在报价中", "98", "planNum" to "JH0002", "status" to "2", "way" to 2, "waybill" to num)
    }

    @Test
    fun aWaybillWaitingForTheDriverIsReceived() {
        val me = signIn("13600000103")
        act("报价成功", "100", "planNum" to "JH0001", "status" to "2")
        val w = waybills(me).single()
        // Status 2 makes the waybill wait for the driver. Way 5 with its number then receives it
        // and moves it to status 3.
        w.addProperty("waybillStatus", 2)
        val a = act("接单成功", "", "status" to "3", "planNum" to "JH0001", "way" to 5, "waybill" to w["waybillNum"].asString)
        // The stored 100 is shown with one decimal per ton.
        assertEquals("运费：100.0元/吨", text(a, R.id.tvFreight))
        assertEquals(3, w["waybillStatus"].asInt)
        // Without a way extra, the already received waybill answers that its state has changed.
        act("运单状态已变更", "", "status" to "3", "waybill" to w["waybillNum"].asString)
    }

    @Test
    fun aScannedWaybillCodeIsShownAndSavedAsTheDrivers() {
        val me = signIn("13600000104")
        val a = open(MyCookCarActivity::class.java, "code" to "ZF0001")
        assertTrue(waitFor { text(a, R.id.tvFindYunNum) == "运费：90.0元/吨" })
        assertEquals("收货地：河南省郑州市中原区", text(a, R.id.tvPutAddress))
        a.findViewById<TextView>(R.id.btnSave).performClick()
        assertTrue(waitFor { a.isFinishing })
        assertEquals("ZF0001", waybills(me).single()["waybillNum"].asString)
        // The code is now taken by this driver, so reopening it shows the not-found-or-taken
        // toast.
        open(MyCookCarActivity::class.java, "code" to "ZF0001")
        assertTrue(waitFor { ShadowToast.showedToast("运单不存在或已被接单") })
    }

    @Test
    fun choosingACarTypeAnswersTheCargoTab() {
        signIn("13600000105")
        val a = open(ChoosePieceActivity::class.java, "type" to 1)
        val list = a.findViewById<RecyclerView>(R.id.rclView)
        assertTrue(waitFor { list.adapter?.itemCount == 2 })
        // measure(0, 0) is an unspecified spec with size 0; the layout then gives the list a
        // 1000×1000 box. This creates the row views, so the second one can be clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(1).performClick()
        var chosen: ChoosePieceBean? = null
        // A sticky subscription delivers the last posted bean on subscribe, so registering after
        // the click still receives it.
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<ChoosePieceBean>() {
            override fun onEvent(t: ChoosePieceBean) { chosen = t }
        })
        assertEquals(listOf(1, "高栏车"), listOf(chosen!!.type, chosen!!.content))
        assertTrue(a.isFinishing)
    }

    @Test
    fun theRouteMapMarksBothEnds() {
        // fd and sd are longitudes, fr and sr are latitudes: LatLng takes latitude first, so fd
        // 117.03 and fr 36.66 become LatLng(36.66, 117.03).
        val a = open(MapShowActivity::class.java, "fd" to 117.03, "fr" to 36.66, "sd" to 114.54, "sr" to 38.05)
        val map = a.findViewById<com.amap.api.maps2d.MapView>(R.id.mapView).map
        // Markers are expected in order, start first and end second.
        assertEquals(listOf(LatLng(36.66, 117.03), LatLng(38.05, 114.54)), map.mapScreenMarkers.map { it.position })
    }

    @Test
    fun aCameraFrameWithAQrCodeIsAnswered() {
        val a = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        val matrix = QRCodeWriter().encode("{\"type\":\"1\",\"planSerialNum\":\"JH0001\"}", BarcodeFormat.QR_CODE, 240, 240)
        // One luminance byte per pixel, row by row: index i is x = i % 240, y = i / 240, so index
        // 241 is pixel (1, 1). Dark modules become 0 and light ones become -1, which is 0xFF.
        val frame = ByteArray(240 * 240) { if (matrix[it % 240, it / 240]) 0 else -1 }
        // A blank frame holds no code, so decodeFrame returns false and the activity does not
        // finish.
        assertTrue(!a.decodeFrame(ByteArray(240 * 240), 240, 240))
        assertTrue(a.decodeFrame(frame, 240, 240))
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // The scanned text is returned unchanged in the qr_scan_result extra.
        assertEquals("{\"type\":\"1\",\"planSerialNum\":\"JH0001\"}", shadowOf(a).resultIntent.getStringExtra("qr_scan_result"))
    }

    /**
     * Controllers from main(), kept so close() can take each one through pause, stop and destroy.
     */
    private val screens = ArrayList<ActivityController<MainActivity>>()

    /** Main screens close after each test, so their tabs leave RxBus. */
    @After
    fun close() = screens.forEach { it.pause().stop().destroy() }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens.add(it) }.get()

    /**
     * Throws NoSuchElementException when no FindPieceFragment is attached.
     */
    private fun cargoTab(main: MainActivity) = main.supportFragmentManager.fragments.first { it is FindPieceFragment } as FindPieceFragment

    /** The tab's plan numbers once it has answered the action (or, with none, its first answer). */
    private fun FindPieceFragment.listed(action: (() -> Unit)? = null): List<String> {
        // Wait rule: with an action, the list must be replaced so that the marker is gone. Without
        // one, the first non-empty load is enough. An action that only appends rows would keep the
        // marker and time out.
        val marker = FindPieceBean(planSerialNum = "?")
        if (action != null) mData.add(marker)
        action?.invoke()
        assertTrue(waitFor { if (action == null) mData.isNotEmpty() else marker !in mData })
        return mData.map { it.planSerialNum }
    }

    /**
     * Returns the click as a lambda, so listed can add its marker before the click runs.
     */
    private fun FindPieceFragment.tap(id: Int) = { requireView().findViewById<View>(id).performClick(); Unit }

    /**
     * Pre-order walk: the view itself first, then each child's subtree in child order.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Sets the wheels of the picker on screen and confirms it. */
    private fun pick(vararg values: Int) {
        // zip pairs the visible wheels with the values in order and stops at the shorter list, so
        // extra values are ignored. The button whose text is 确定 then confirms the choice.
        val all = views(ShadowDialog.getLatestDialog().window!!.decorView)
        all.filterIsInstance<NumberPicker>().filter { it.visibility == View.VISIBLE }.zip(values.toList()).forEach { (w, v) -> w.value = v }
        all.filterIsInstance<Button>().first { it.text == "确定" }.performClick()
    }

    @Test
    fun theCargoTabFiltersByRegionDateCarTypeAndGoods() {
        signIn("13600000106")
        // Clears any car type left by an earlier sticky post before the tab subscribes. The last
        // line of the test posts the same bean again, so later tests start unfiltered.
        RxBus.getDefault().postSticky(ChoosePieceBean(1, ""))
        val main = main()
        val f = cargoTab(main)
        val v = f.requireView()
        // Drains the intents MainActivity starts on its own, so later nextStarted calls return
        // only what this test triggers.
        while (TestApi.nextStarted(main) != null) Unit
        assertEquals(listOf("JH0001", "JH0002"), f.listed())
        v.findViewById<View>(R.id.ivSelector).performClick()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.llBg).visibility)
        v.findViewById<View>(R.id.tvStartAddress).performClick()
        // Index 0 on each of the three wheels picks the first province, city and district.
        pick(0, 0, 0)
        assertEquals("河南省郑州市金水区", text(main, R.id.tvStartAddress))
        // The start-address filter alone keeps one plan.
        assertEquals(listOf("JH0001"), f.listed(f.tap(R.id.tv_sure)))
        assertEquals(View.GONE, v.findViewById<View>(R.id.llBg).visibility)
        // Reset drops the filters and both plans come back.
        assertEquals(listOf("JH0001", "JH0002"), f.listed(f.tap(R.id.tv_reset)))
        v.findViewById<View>(R.id.tvStartTime).performClick()
        pick(2030, 4, 1)
        assertEquals("2030-04-01", text(main, R.id.tvStartTime))
        assertEquals(listOf("JH0002"), f.listed(f.tap(R.id.tv_sure)))
        // Clears the date filter before the car-type step, so each filter is checked alone.
        f.listed(f.tap(R.id.tv_reset))
        v.findViewById<View>(R.id.tvCarType).performClick()
        // The car-type row starts ChoosePieceActivity with type 1. The test posts the answer bean
        // itself instead of running that screen.
        val choose = TestApi.nextStarted(main)!!
        assertEquals(listOf(ChoosePieceActivity::class.java.name, 1), listOf(choose.component!!.className, choose.getIntExtra("type", 0)))
        RxBus.getDefault().postSticky(ChoosePieceBean(1, "高栏车"))
        assertEquals(listOf("JH0001"), f.listed(f.tap(R.id.tv_sure)))
        // Type 2 carries the goods name, which the tab shows in its goods field.
        RxBus.getDefault().postSticky(ChoosePieceBean(2, "水泥"))
        assertEquals("水泥", text(main, R.id.tvPieceName))
        // The car-type and goods filters together leave no plan.
        assertEquals(emptyList<String>(), f.listed(f.tap(R.id.tv_sure)))
        RxBus.getDefault().postSticky(ChoosePieceBean(1, ""))
    }

    @Test
    fun theCargoLabelsRowsAndPullToRefresh() {
        val me = signIn("13600000107")
        val uid = me["userId"].asString
        // Adds a route row and a car row for this user, from which the tab builds its labels. The
        // label at index 0 lists every plan.
        server.state.table("driverWays").add(JsonObject().apply { addProperty("userId", uid); addProperty("startAddrCity", "洛阳市"); addProperty("endAddrCity", "郑州市") })
        server.state.table("cars").add(JsonObject().apply { addProperty("userId", uid); addProperty("carType", "高栏车") })
        val main = main()
        val f = cargoTab(main)
        while (TestApi.nextStarted(main) != null) Unit
        f.listed()
        val labels = f.requireView().findViewById<LabelsView>(R.id.labels)
        assertEquals(listOf("JH0002"), f.listed { labels.getChildAt(1).performClick() })
        assertEquals(listOf("JH0001"), f.listed { labels.getChildAt(2).performClick() })
        assertEquals(listOf("JH0001", "JH0002"), f.listed { labels.getChildAt(0).performClick() })
        // deepCopy makes JH0101 a separate row, so editing it leaves JH0001 alone.
        val shipped = server.state.find("plans", "planSerialNum", "JH0001").deepCopy()
        shipped.addProperty("planSerialNum", "JH0101")
        shipped.addProperty("orderPlanId", "101")
        server.state.table("plans").add(shipped)
        // finally sets status 2 on the added plan even when the refresh assertion fails.
        try {
            assertEquals(listOf("JH0001", "JH0002", "JH0101"), f.listed { f.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh() })
        } finally {
            shipped.addProperty("status", 2)
        }
        val rows = f.requireView().findViewById<RecyclerView>(R.id.rclView)
        // An exact 1080×1920 measure and layout binds the visible rows, so position 1 has a view
        // holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        val row = rows.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("河南省洛阳市西工区", (row.findViewById<TextView>(R.id.tvSendAddress)).text.toString())
        row.findViewById<View>(R.id.tvLookWay).performClick()
        val map = TestApi.nextStarted(main)!!
        // The row passes both ends as Double extras, in the order fd, fr, sd, sr that
        // MapShowActivity reads.
        assertEquals(listOf(MapShowActivity::class.java.name, 112.43, 34.67, 113.61, 34.75), listOf(map.component!!.className) + listOf("fd", "fr", "sd", "sr").map { map.getDoubleExtra(it, 0.0) })
        row.findViewById<View>(R.id.btnGetPlan).performClick()
        val plan = TestApi.nextStarted(main)!!
        // The plan's status reaches ScanPlanActivity as the string "2".
        assertEquals(listOf(ScanPlanActivity::class.java.name, "JH0002", "2"), listOf(plan.component!!.className, plan.getStringExtra("planNum"), plan.getStringExtra("status")))
    }

    /** Answers the screen's pending permission request as the user would; the permissions it asked for. */
    private fun answer(a: Activity, result: Int): List<String> {
        // Takes the pending for-result intent that carries the permission names. The reply gives
        // every name the same result.
        val asked = shadowOf(a).nextStartedActivityForResult.intent
        val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, Intent(asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
        return names.toList()
    }

    @Test
    fun scanningAsksForTheCameraThenOpensWhatTheCodeNames() {
        signIn("13600000108")
        val main = main()
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
        while (TestApi.nextStarted(main) != null) Unit
        // Denies the permission request that MainActivity makes at start-up.
        answer(main, PackageManager.PERMISSION_DENIED)
        home.findViewById<View>(R.id.llScanPlan).performClick()
        // Each scan attempt asks for one permission at a time: camera first, then storage. Each is
        // granted on the application before the answer is given.
        for (permission in listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            shadowOf(app).grantPermissions(permission)
            assertEquals(listOf(permission), answer(main, PackageManager.PERMISSION_GRANTED))
        }
        val codes = listOf("""{"type":"1","planSerialNum":"JH0001"}""" to ScanPlanActivity::class.java,
            """{"type":"4","code":"13500000009"}""" to AddCarrierActivity::class.java,
            """{"type":"5","code":"13700000011"}""" to AddOwnerActivity::class.java,
            """{"type":"2","code":"ZF0001"}""" to MyCookCarActivity::class.java)
        // The first code uses the scan started from the home tab. Each later one starts a new scan
        // from the cargo tab's right icon.
        for ((i, code) in codes.withIndex()) {
            if (i > 0) cargoTab(main).requireView().findViewById<View>(R.id.right_iv).performClick()
            val scan = shadowOf(main).nextStartedActivityForResult
            assertEquals(CaptureActivity::class.java.name, scan.intent.component!!.className)
            // Consumes the scanner start from the plain queue, so the next nextStarted is the
            // screen the code opens.
            TestApi.nextStarted(main)
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("qr_scan_result", code.first))
            val next = TestApi.nextStarted(main)!!
            assertEquals(code.second.name, next.component!!.className)
            // Plan codes arrive as planNum. The other types pass their code field as code.
            assertEquals(if (i == 0) "JH0001" else Gson().fromJson(code.first, CodeBean::class.java).code, next.getStringExtra(if (i == 0) "planNum" else "code"))
        }
        // a code that is no JSON of the app's (here a plain text) opens nothing
        cargoTab(main).requireView().findViewById<View>(R.id.right_iv).performClick()
        val scan = shadowOf(main).nextStartedActivityForResult
        TestApi.nextStarted(main)
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("qr_scan_result", "hello"))
        assertEquals("无效二维码", TestApi.toast())
        // A null component means no screen was started after the invalid code.
        assertEquals(null, TestApi.nextStarted(main)?.component)
    }
}
