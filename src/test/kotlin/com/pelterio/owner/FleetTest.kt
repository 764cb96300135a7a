/*
 * Robolectric tests for fleet screens: joining, changing and leaving a fleet, adding drivers and
 * shippers, the fleet QR code and freight collectors. Helpers open an activity with extras, force
 * a 1080×1920 layout on its RecyclerView, and read or tap views in the first or i-th row. Each
 * test waits with waitFor for a toast or changed row text, then checks the server's tables through
 * st. A null from text means the row or view does not exist, which is how tests check that a list
 * is empty. ownFleet and addShipper set up the fleet and shipper rows that later steps depend on.
 */
package com.pelterio.owner

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.pelterio.owner.TestApi.nextStarted
import com.pelterio.owner.TestApi.signIn
import com.pelterio.owner.TestApi.toast
import com.pelterio.owner.TestApi.waitFor
import com.pelterio.owner.bean.CodeBean
import com.pelterio.owner.ui.activity.carrier.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** [F]: fleets, their drivers and shippers, the fleet QR code and freight collectors. */
@RunWith(RobolectricTestRunner::class)
class FleetTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reads server.state on every access rather than holding one instance.
     */
    private val st get() = TestApi.server.state

    @Before
    fun server() {
        // Reads TestApi.server before each test, including the test that never calls signIn.
        TestApi.server
    }

    private inline fun <reified T : Activity> open(vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, T::class.java)
        // Only Int extras keep their type. Everything else becomes a string, so carrierId and
        // carriersDriverId must be passed as Int to reach getIntExtra.
        for ((k, v) in extras) if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString())
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Class name of the next started intent, or null when nothing was started.
     */
    private fun started(a: Activity) = nextStarted(a)?.component?.className

    /**
     * Measures and lays out on every call, so rows bound after data arrives are found. Returns
     * null when position i has no view holder.
     */
    private fun row(a: Activity, i: Int = 0): View? {
        val rv = a.findViewById<RecyclerView>(R.id.rclView)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(i)?.itemView
    }

    /**
     * Null when the row is missing or has no such view.
     */
    private fun text(a: Activity, id: Int, i: Int = 0) = row(a, i)?.findViewById<TextView>(id)?.text?.toString()

    /**
     * Needs row 0 to exist; a missing row throws instead of returning false.
     */
    private fun shown(a: Activity, id: Int) = row(a)!!.findViewById<View>(id).visibility == View.VISIBLE

    private fun tap(a: Activity, id: Int, i: Int = 0) = row(a, i)!!.findViewById<View>(id).performClick()

    /**
     * The defaults are the carrier search ids. The driver screen passes its own field and icon.
     */
    private fun search(a: Activity, query: String, edit: Int = R.id.etCarrierName, icon: Int = R.id.ivFindCarrier) {
        a.findViewById<EditText>(edit).setText(query)
        a.findViewById<View>(icon).performClick()
    }

    /** Signs in a new owner of a new fleet named after the phone. */
    private fun ownFleet(phone: String) {
        signIn(phone)
        // The fleet's carrierPhone is the signed-in phone. Later steps look the fleet up in
        // fleetCarriers by that value.
        st.table("fleetCarriers").add(JsonObject().apply {
            addProperty("carrierId", st.nextId("fleetCarriers"))
            addProperty("carrierName", "车队$phone")
            addProperty("carrierPhone", phone)
        })
    }

    private fun addShipper(code: String) {
        val a = open<AddOwnerActivity>("code" to code)
        // Waits until the found shipper's row is shown. The activity finishing after the save
        // marks success.
        assertTrue(waitFor { text(a, R.id.tvCarCookName) != null })
        tap(a, R.id.btnBeSave)
        assertTrue(waitFor { a.isFinishing })
    }

    @Test
    fun withoutAFleetTheDriverIsOfferedToJoinOne() {
        // No user is signed in, so the screen offers the join button.
        val a = open<ChooseCarrierActivity>()
        a.findViewById<View>(R.id.btnJoinCarrier).performClick()
        assertEquals(AddCarrierActivity::class.java.name, started(a))
    }

    @Test
    fun theOwnerSeesHisFleetAndOpensItsListsCodeAndAddScreens() {
        signIn("13600000001")
        val a = open<OwnerCarrierActivity>()
        assertTrue(waitFor { a.findViewById<TextView>(R.id.tvCarrierName).text == "顺达物流车队" })
        a.findViewById<View>(R.id.tvCarrierCode).performClick()
        val code = nextStarted(a)!!
        assertEquals(CarrierCodeActivity::class.java.name, code.component!!.className)
        assertEquals("顺达物流车队" to "13600000001", code.getStringExtra("name") to code.getStringExtra("phone"))
        // Each pair is a menu id and the screen that clicking it must start.
        for ((id, screen) in listOf(R.id.tvMyDriver to MyDriverActivity::class, R.id.tvMyOwner to MyOwnerActivity::class,
                R.id.tvAddDriver to AddDirverActivity::class, R.id.tvAddOwner to AddOwnerActivity::class)) {
            a.findViewById<View>(id).performClick()
            assertEquals(screen.java.name, started(a))
        }
        // A user with no fleet gets the no-fleet toast instead of fleet data.
        signIn("13610000009")
        open<OwnerCarrierActivity>()
        assertTrue(waitFor { toast() == "您还没有车队" })
    }

    @Test
    fun aDriverFindsACarrierByPhoneOrNameAndJoinsOnlyOne() {
        signIn("13510000001")
        val a = open<AddCarrierActivity>()
        // An unknown name gives the not-found toast. Part of a name then finds the fleet.
        search(a, "无此车队")
        assertTrue(waitFor { toast() == "未找到该承运商" })
        search(a, "安通")
        assertTrue(waitFor { text(a, R.id.tvCompanyName) == "安通运输车队" })
        assertEquals("13600000002", text(a, R.id.tvFaRenPhone))
        tap(a, R.id.btnAddCarrier)
        assertTrue(waitFor { a.isFinishing })
        val again = open<AddCarrierActivity>("code" to "13600000001")
        assertTrue(waitFor { text(again, R.id.tvCompanyName) == "顺达物流车队" })
        tap(again, R.id.btnAddCarrier)
        assertTrue(waitFor { toast() == "该司机已加入车队" })
        // A driver already in a fleet is refused, and the screen stays open.
        assertFalse(again.isFinishing)
    }

    @Test
    fun theDriverPausesResumesChangesAndLeavesHisFleet() {
        signIn("13510000002")
        val a = open<MyCarrierActivity>()
        // Waits until a row is laid out that has no company name yet.
        assertTrue(waitFor { text(a, R.id.tvCompanyName) == null && row(a) != null })
        a.findViewById<View>(R.id.right_tv).performClick()
        assertEquals(AddCarrierActivity::class.java.name, started(a))
        val add = open<AddCarrierActivity>("code" to "13600000002")
        assertTrue(waitFor { text(add, R.id.tvCompanyName) != null })
        tap(add, R.id.btnAddCarrier)
        // After the join screen saves, the open MyCarrierActivity shows the new fleet.
        assertTrue(waitFor { text(a, R.id.tvCompanyName) == "安通运输车队" })
        tap(a, R.id.btnStop)
        // Pausing shows the paused tag, swaps stop for resume and hides stop.
        assertTrue(waitFor { text(a, R.id.tvTag) == "已暂停" && shown(a, R.id.btnHuiFu) && !shown(a, R.id.btnStop) })
        tap(a, R.id.btnHuiFu)
        assertTrue(waitFor { !shown(a, R.id.tvTag) && shown(a, R.id.btnStop) })
        tap(a, R.id.btnUpdate)
        // Opens the change screen directly, with the carriersDriverId that the update tap put into
        // its intent.
        val change = open<UpdateCarrierActivity>("carriersDriverId" to nextStarted(a)!!.getIntExtra("carriersDriverId", 0))
        search(change, "顺达")
        assertTrue(waitFor { text(change, R.id.tvCompanyName) == "顺达物流车队" })
        tap(change, R.id.btnAddCarrier)
        assertTrue(waitFor { change.isFinishing && text(a, R.id.tvCompanyName) == "顺达物流车队" })
        tap(a, R.id.btuDelete)
        assertTrue(waitFor { toast() == "已退出车队" && text(a, R.id.tvCompanyName) == null })
    }

    @Test
    fun theOwnerFindsADriverAndAddsHimOnce() {
        ownFleet("13620000001")
        val a = open<AddDirverActivity>()
        search(a, "13599999999", R.id.etAddDriver, R.id.ivFindDriver)
        // An unknown phone gives the not-found toast. A known phone fills the driver row.
        assertTrue(waitFor { toast() == "未找到该司机" })
        search(a, "13500000002", R.id.etAddDriver, R.id.ivFindDriver)
        assertTrue(waitFor { text(a, R.id.tvDriverName) == "刘强" })
        tap(a, R.id.btnAddDriver)
        assertTrue(waitFor { a.isFinishing })
        val again = open<AddDirverActivity>()
        search(again, "刘强", R.id.etAddDriver, R.id.ivFindDriver)
        assertTrue(waitFor { text(again, R.id.tvDriverPhone) == "13500000002" })
        tap(again, R.id.btnAddDriver)
        // Adding the same driver again, found by name this time, is refused.
        assertTrue(waitFor { toast() == "该司机已加入车队" })
    }

    @Test
    fun theOwnersDriversShowWhoIsPaidAndWhetherTheCarIsCertified() {
        ownFleet("13620000002")
        val a = open<MyDriverActivity>()
        val add = open<AddDirverActivity>()
        search(add, "张伟", R.id.etAddDriver, R.id.ivFindDriver)
        assertTrue(waitFor { text(add, R.id.tvPlatNum) == "豫A12345" })
        tap(add, R.id.btnAddDriver)
        assertTrue(waitFor { text(a, R.id.tvDriverName) == "张伟" })
        assertEquals("豫A12345" to "A2", text(a, R.id.tvDriverNum) to text(a, R.id.tvDriverCar))
        tap(a, R.id.rbDriver)
        assertTrue(waitFor { toast() == "设置成功" })
        // The radio tap stores payObject 1 on the carriersDrivers row for driverId 1.
        assertEquals("1", st.find("carriersDrivers", "driverId", "1")!!.get("payObject").asString)
        tap(a, R.id.tvGoPut)
        assertTrue(waitFor { toast() == "该司机车辆已认证" })
        // carrierId is looked up by the owner's phone and passed as Int.
        val cars = open<IssCarChooseActivity>("carrierId" to st.find("fleetCarriers", "carrierPhone", "13620000002")!!["carrierId"].asInt)
        assertTrue(waitFor { text(cars, R.id.tvCarChooseUser) == "张伟(13500000001)" })
        assertEquals("豫A12345/A2", text(cars, R.id.tvCarChooseCar))
    }

    @Test
    fun theOwnerAddsAShipperFoundByCodeOrName() {
        ownFleet("13620000003")
        val list = open<MyOwnerActivity>()
        val a = open<AddOwnerActivity>()
        search(a, "建材")
        // A search by name shows the shipper's name and phone joined with a slash.
        assertTrue(waitFor { text(a, R.id.tvCarCookName) == "洛阳建材有限公司/13700000012" })
        addShipper("13700000011")
        assertTrue(waitFor { text(list, R.id.tvCarrierName) == "郑州粮油贸易有限公司" })
        val again = open<AddOwnerActivity>("code" to "13700000011")
        assertTrue(waitFor { text(again, R.id.tvCarCookName) != null })
        tap(again, R.id.btnBeSave)
        // A second add of the same shipper is refused with a toast.
        assertTrue(waitFor { toast() == "该货主已添加" })
    }

    @Test
    fun theOwnerStopsStartsDeletesAShipperAndSeesItsPlans() {
        ownFleet("13620000004")
        addShipper("13700000012")
        val a = open<MyOwnerActivity>()
        assertTrue(waitFor { text(a, R.id.tvCarrierPhone) == "13700000012" })
        tap(a, R.id.btnStop)
        // One button toggles: after stopping, its text offers to start again and the row shows
        // stopped.
        assertTrue(waitFor { text(a, R.id.btnStop) == "启用" && text(a, R.id.tvMessage) == "已停用" })
        tap(a, R.id.btnStop)
        assertTrue(waitFor { text(a, R.id.btnStop) == "停用" })
        tap(a, R.id.btnCheckPlan)
        val plan = nextStarted(a)!!
        val shipper = st.find("carriersConsignors", "consignorPhone", "13700000012")!!
        assertEquals(CarrierPlanActivity::class.java.name, plan.component!!.className)
        // The plan screen gets both ids from the carriersConsignors row for this shipper.
        assertEquals(shipper.get("carriersConsignorId").asInt, plan.getIntExtra("carriersConsignorId", 0))
        assertEquals(shipper.get("carrierId").asInt, plan.getIntExtra("carrierId", 0))
        tap(a, R.id.btuDelete)
        // After deletion the list has no row, so the phone reads null.
        assertTrue(waitFor { text(a, R.id.tvCarrierPhone) == null })
    }

    @Test
    fun theFleetCodeLeadsBackToTheFleetAndIsSaved() {
        val a = open<CarrierCodeActivity>("name" to "安通运输车队", "phone" to "13600000002")
        assertEquals("安通运输车队", a.findViewById<TextView>(R.id.tvQrCodeName).text.toString())
        val qr = (a.findViewById<ImageView>(R.id.tvCarCookCode).drawable as BitmapDrawable).bitmap
        // Copies the QR bitmap's pixels so ZXing can decode them into the JSON code.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val json = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        val code = Gson().fromJson(json, CodeBean::class.java)
        // The fleet code is type 4 with the fleet's phone, the same type that scanning routes to
        // AddCarrierActivity.
        assertEquals("4" to "13600000002", code.type to code.code)
        signIn("13510000003")
        val join = open<AddCarrierActivity>("code" to code.code!!)
        assertTrue(waitFor { text(join, R.id.tvCompanyName) == "安通运输车队" })
        a.findViewById<View>(R.id.rlSavePg).performClick()
        assertEquals("已保存到相册", toast())
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()!!
        // The saved image is a non-empty file whose name starts with priview.
        assertTrue(saved.any { it.name.startsWith("priview") && it.length() > 0 })
    }

    @Test
    fun theUserSetsDeletesAndChangesHisFreightCollector() {
        signIn("13810000001")
        val a = open<CollectionActivity>()
        assertTrue(waitFor { row(a) != null })
        // The list shows a row, but no collector name before one is set.
        assertEquals(null, text(a, R.id.tvFaRenName))
        a.findViewById<View>(R.id.right_tv).performClick()
        assertEquals(AddCollectionActivity::class.java.name, started(a))
        val add = open<AddCollectionActivity>()
        search(add, "13899999999")
        assertTrue(waitFor { toast() == "未找到该代收人" })
        search(add, "13800000021")
        assertTrue(waitFor { text(add, R.id.tvFaRenName) == "陈静" })
        tap(add, R.id.btnQuery)
        // Choosing the collector closes the add screen, and the list shows the collector's
        // account.
        assertTrue(waitFor { add.isFinishing && text(a, R.id.tvPayPerson) == "6222020200112233445" })
        tap(a, R.id.btnUpdate)
        assertEquals(AddCollectionActivity::class.java.name, started(a))
        tap(a, R.id.btnDet)
        // Deleting clears the collector, so the row's name reads null again.
        assertTrue(waitFor { toast() == "删除成功" && text(a, R.id.tvFaRenName) == null })
    }
}
