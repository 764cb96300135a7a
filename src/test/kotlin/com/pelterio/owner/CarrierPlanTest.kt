/*
 * Exercises, under Robolectric, the carrier's plan list, plan details, waybill list, waybill
 * search and grab-order publishing, each against a carrier created for that test alone. carrier()
 * copies carrier 1's plans and waybills under fresh ids and puts those very objects into the
 * server tables. As a result, the tests read the server's changes straight from plans and
 * waybills, and can also change a row behind an open screen. Screens started through start() are
 * recorded so that destroy() ends them after each test. Most checks poll with waitFor, because
 * screens fill from server answers after they open.
 */
package com.pelterio.owner

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps2d.MapView
import com.blankj.rxbus.RxBus
import com.donkingliang.labels.LabelsView
import com.google.gson.JsonObject
import com.pelterio.owner.TestApi.nextStarted
import com.pelterio.owner.TestApi.toast
import com.pelterio.owner.TestApi.waitFor
import com.pelterio.owner.bean.ReFreCarrierPlanBean
import com.pelterio.owner.ui.activity.ChooseWayBillActivity
import com.pelterio.owner.ui.activity.MapActivity
import com.pelterio.owner.ui.activity.MapLineActivity
import com.pelterio.owner.ui.activity.MapMakerActivity
import com.pelterio.owner.ui.activity.MyWayBillDetailsActivity
import com.pelterio.owner.ui.activity.carrier.CarrierPlanActivity
import com.pelterio.owner.ui.activity.carrier.CarrierPlanDetailsActivity
import com.pelterio.owner.ui.activity.carrier.CarrierWayBillActivity
import com.pelterio.owner.ui.activity.carrier.IssCarChooseActivity
import com.pelterio.owner.ui.activity.carrier.IssCarCookChooseActivity
import com.pelterio.owner.ui.activity.carrier.IssueOrderActivity
import com.pelterio.owner.ui.activity.carrier.SelectorCarrierWayBillActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** [G]: a carrier's plans, their details and waybills, the waybill search and publishing a grab order. */
@RunWith(RobolectricTestRunner::class)
class CarrierPlanTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The shared server state. Every row added to its tables in this file is added while holding
     * synchronized(st).
     */
    private val st get() = TestApi.server.state
    /**
     * Set by carrier() to 1000 plus the next testCarriers id, so an id of 3 gives carrier 1003.
     */
    private var carrier = 0
    /** This test's copies of carrier 1's seeded plans: pending, executing, closed. */
    private val plans = ArrayList<JsonObject>()
    /**
     * Copies of those plans' waybills, in table order, each re-keyed to its plan's new id.
     */
    private val waybills = ArrayList<JsonObject>()

    /** A carrier of this test alone, with copies of carrier 1's driver links, plans and their waybills. */
    @Before
    fun carrier() {
        // Every test signs in with the same account; the tests are kept apart by the carrier id,
        // not by the user.
        TestApi.signIn("13600000001")
        // Holding the state's lock makes the copying and the inserts one step for any other code
        // that takes the same lock.
        synchronized(st) {
            carrier = 1000 + st.nextId("testCarriers")
            for (m in st.table("carriersDrivers").filter { it["carrierId"].asInt == 1 })
                st.table("carriersDrivers").add(m.deepCopy().apply { addProperty("carrierId", carrier) })
            for (p in st.table("carrierPlans").filter { it["carrierId"].asInt == 1 }) {
                // The new plan id keeps the last digit of the seeded id: carrier 1003 and seeded
                // plan 12 give 10032, with serial JH10032.
                val id = carrier * 10 + p["orderPlanId"].asInt % 10
                plans += p.deepCopy().apply {
                    addProperty("carrierId", carrier)
                    addProperty("orderPlanId", id)
                    addProperty("planSerialNum", "JH$id")
                }
                // Waybills are matched on the seeded plan id before it is re-keyed; JsonElement
                // equality compares values.
                for (w in st.table("carrierWaybills").filter { it["orderPlanId"] == p["orderPlanId"] }) {
                    // Each copy takes the next id from the state's counter and a YD number built
                    // from it.
                    val wid = st.nextId("carrierWaybills")
                    waybills += w.deepCopy().apply {
                        addProperty("waybillId", wid)
                        addProperty("waybillNum", "YD$wid")
                        addProperty("orderPlanId", id)
                    }
                }
            }
            // The same objects go into the tables, not copies of them. Changes the server makes
            // therefore show in plans and waybills, and edits the tests make reach the server.
            st.table("carrierPlans").addAll(plans)
            st.table("carrierWaybills").addAll(waybills)
        }
    }

    /**
     * Controllers of every screen built through start(), in the order they were started.
     */
    private val screens = ArrayList<ActivityController<*>>()

    /** Destroys the test's screens, so their RxBus callbacks leave with them. */
    @After
    fun destroy() = screens.forEach { it.destroy() }

    /**
     * Int values are put as Int extras and every other value as a String; a value of any other
     * type fails the cast.
     */
    private fun <A : Activity> start(cls: Class<A>, vararg extras: Pair<String, Any>): A {
        val intent = Intent(app, cls)
        for ((k, v) in extras) if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as String)
        return start(cls, intent)
    }

    /**
     * setup() takes the screen through create, start and resume, so its views exist and its
     * listeners are wired when this returns.
     */
    private fun <A : Activity> start(cls: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(cls, intent).also { screens += it }.setup().get()

    private fun id(plan: JsonObject) = plan["orderPlanId"].asInt
    private fun serial(plan: JsonObject) = plan["planSerialNum"].asString
    private fun list(a: Activity): RecyclerView = a.findViewById<RecyclerView>(R.id.rclView)!!

    /** The text of view id in each row of the screen's list (none while it shows its empty view). */
    private fun texts(a: Activity, id: Int) =
        (0 until (list(a).adapter?.itemCount ?: 0)).mapNotNull { TestApi.row(list(a), it).findViewById<TextView>(id)?.text?.toString() }

    /**
     * row is an adapter position in the screen's list; the click goes to view id inside that row.
     */
    private fun click(a: Activity, row: Int, id: Int) = TestApi.row(list(a), row).findViewById<View>(id).performClick()

    /**
     * Taps the status label at position, which reloads the list for that status, as the tests
     * below rely on.
     */
    private fun label(a: Activity, position: Int) = a.findViewById<LabelsView>(R.id.labels).getChildAt(position).performClick()

    /** The next screen the activity opened, waited for when a server answer opens it. */
    private fun started(a: Activity): Intent {
        var next: Intent? = null
        // The lambda stores whatever nextStarted returned, so next holds the intent that ended the
        // wait.
        assertTrue(waitFor { nextStarted(a).also { next = it } != null })
        return next!!
    }

    /**
     * The plan id goes under planNum as a String, matching what the plan list sends, as asserted
     * on tvPutPlan.
     */
    private fun issue(plan: JsonObject) =
        start(IssueOrderActivity::class.java, "planNum" to id(plan).toString(), "planSerNum" to serial(plan), "carrierId" to carrier, "meteringCompany" to "吨")

    /**
     * tag selects the details layout: the tests use 6 for an executing plan and 7 for the closed
     * one.
     */
    private fun details(plan: JsonObject, tag: Int) =
        start(CarrierPlanDetailsActivity::class.java, "planSerialNum" to serial(plan), "orderPlanId" to id(plan), "carrierId" to carrier, "tag" to tag)

    @Test
    fun plansByLabelAreAcceptedAndRefused() {
        // With no shipper link (0), the first tab lists only the pending plan, plans[0].
        val a = start(CarrierPlanActivity::class.java, "carrierId" to carrier, "carriersConsignorId" to 0)
        assertTrue(waitFor { texts(a, R.id.tvPlanNum) == listOf(serial(plans[0])) })
        // Accepting empties the pending tab; the server has set commissionStatus 2 on the shared
        // row.
        click(a, 0, R.id.tvGetPlan)
        assertTrue(waitFor { texts(a, R.id.tvPlanNum).isEmpty() })
        assertEquals(2, plans[0]["commissionStatus"].asInt)
        label(a, 1)
        // The executing tab now lists the just-accepted plan ahead of plans[1].
        assertTrue(waitFor { texts(a, R.id.tvPlanNum) == listOf(serial(plans[0]), serial(plans[1])) })
        label(a, 2)
        // The closed tab shows plans[2] through its status message rather than a plan number.
        assertTrue(waitFor { texts(a, R.id.tvMessage) == listOf("已关闭") })

        // A second pending plan is added while the screen is open; carrier * 10 + 4 follows the id
        // scheme of carrier().
        val pending = plans[0].deepCopy().apply {
            addProperty("orderPlanId", carrier * 10 + 4)
            addProperty("planSerialNum", "JHnew")
            addProperty("commissionStatus", 1)
        }
        synchronized(st) { st.table("carrierPlans").add(pending) }
        // Switching back to the pending tab fetches again, so the new row appears.
        label(a, 0)
        assertTrue(waitFor { texts(a, R.id.tvPlanNum) == listOf("JHnew") })
        click(a, 0, R.id.tvNoPlan)
        // Refusing writes close on the shared row and drops the row from the list; both are
        // awaited together.
        assertTrue(waitFor { pending["close"].asString == "已拒绝" && texts(a, R.id.tvPlanNum).isEmpty() })
    }

    @Test
    fun aPlanTakenMeanwhileShowsTheServersMessageAndOtherShippersAreLeftOut() {
        // A link from this carrier to shipper 1. Opening the list with its id limits the tabs to
        // that shipper's plans.
        val link = JsonObject().apply {
            addProperty("carriersConsignorId", st.nextId("carriersConsignors"))
            addProperty("carrierId", carrier)
            addProperty("consignorId", 1)
        }
        synchronized(st) { st.table("carriersConsignors").add(link) }
        val a = start(CarrierPlanActivity::class.java, "carrierId" to carrier, "carriersConsignorId" to link["carriersConsignorId"].asInt)
        assertTrue(waitFor { texts(a, R.id.tvPlanNum) == listOf(serial(plans[0])) })
        label(a, 2)
        // A single item with no plan number is the empty view, so the closed plan is not listed
        // for this link.
        assertTrue(waitFor { list(a).adapter!!.itemCount == 1 && texts(a, R.id.tvPlanNum).isEmpty() })
        label(a, 0)
        assertTrue(waitFor { texts(a, R.id.tvPlanNum).size == 1 })
        // Marks the plan as taken after the screen has loaded it, so the accept tap reaches a
        // server that has moved on and toasts its message.
        plans[0].addProperty("commissionStatus", 2)
        click(a, 0, R.id.tvGetPlan)
        assertTrue(waitFor { toast() == "计划已处理" })
    }

    @Test
    fun planRowsOpenWaybillsPublishingAndDetailsAndARefreshReloads() {
        val a = start(CarrierPlanActivity::class.java, "carrierId" to carrier, "carriersConsignorId" to 0)
        assertTrue(waitFor { texts(a, R.id.tvPlanNum).size == 1 })
        plans[0].addProperty("commissionStatus", 2)
        // Posting ReFreCarrierPlanBean makes the open list fetch again, which drops the plan that
        // was accepted behind its back.
        RxBus.getDefault().post(ReFreCarrierPlanBean())
        assertTrue(waitFor { texts(a, R.id.tvPlanNum).isEmpty() })

        label(a, 1)
        assertTrue(waitFor { texts(a, R.id.tvPlanNum).size == 2 })
        assertEquals(View.VISIBLE, TestApi.row(list(a), 1).findViewById<View>(R.id.llWaitPut).visibility)
        click(a, 1, R.id.tvCheckDetails)
        started(a).let {
            assertEquals(CarrierWayBillActivity::class.java.name, it.component!!.className)
            assertEquals(id(plans[1]), it.getIntExtra("orderPlanId", 0))
            assertEquals(carrier, it.getIntExtra("carrierId", 0))
        }
        TestApi.row(list(a), 1).performClick()
        started(a).let {
            assertEquals(CarrierPlanDetailsActivity::class.java.name, it.component!!.className)
            assertEquals(serial(plans[1]), it.getStringExtra("planSerialNum"))
            // A row tap opens the details with tag 6, the same tag details() is given for an
            // executing plan below.
            assertEquals(6, it.getIntExtra("tag", 0))
        }
        click(a, 1, R.id.tvPutPlan)
        started(a).let {
            assertEquals(IssueOrderActivity::class.java.name, it.component!!.className)
            assertEquals(id(plans[1]).toString(), it.getStringExtra("planNum"))
            assertEquals(serial(plans[1]), it.getStringExtra("planSerNum"))
            assertEquals("吨", it.getStringExtra("meteringCompany"))
        }
        // Opening the publish screen also finishes the plan list.
        assertTrue(a.isFinishing)
    }

    @Test
    fun planDetailsShowEveryFieldAndThePlanIsClosed() {
        val p = plans[1]
        val a = details(p, 6)
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        // Once the address has arrived, the other fields are read without waiting.
        assertTrue(waitFor { text(R.id.tvFaHuoDi) == p["sendAddrName"].asString })
        assertEquals("520.0元/吨", text(R.id.etHuoWuPrice))
        assertEquals("总量1200已完成25.00%", text(R.id.tvHuoWuAllNum))
        assertEquals("3.0%", text(R.id.tvMessageNum))
        assertEquals("固定比例20.0%", text(R.id.tvYuFuWay))
        assertEquals("比例0.3%", text(R.id.tvMianPeiFangAn))
        // With tag 6, rlZuZhi is hidden and the publish block is shown.
        assertEquals(View.GONE, a.findViewById<View>(R.id.rlZuZhi).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.llPutPlan).visibility)
        var refreshed = false
        // Subscribes with the test object as the tag to catch the refresh event the close posts.
        // The unregister below removes it, since every test shares the default bus.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreCarrierPlanBean>() {
            override fun onEvent(t: ReFreCarrierPlanBean) {
                refreshed = true
            }
        })
        a.findViewById<View>(R.id.btnClosePlan).performClick()
        // Passing toast() as the message shows the server's text if the screen does not finish.
        assertTrue(toast(), waitFor { a.isFinishing })
        assertEquals("关闭成功", toast())
        assertTrue(refreshed)
        // The close set status 5 on the shared plan row.
        assertEquals(5, p["status"].asInt)
        RxBus.getDefault().unregister(this)

        // A fresh details screen for the now closed plan: closing it again gets the server's
        // refusal toast, while publishing still opens the issue screen with the plan id.
        val again = details(p, 6)
        assertTrue(waitFor { again.findViewById<TextView>(R.id.tvFaHuoDi).text.isNotEmpty() })
        again.findViewById<View>(R.id.btnClosePlan).performClick()
        assertTrue(waitFor { toast() == "计划已关闭" })
        again.findViewById<View>(R.id.btnPutPlan).performClick()
        assertEquals(id(p).toString(), started(again).getStringExtra("planNum"))
        // With tag 7, the closed plan offers a button to its waybills, which opens them with its
        // id.
        val closed = details(plans[2], 7)
        closed.findViewById<View>(R.id.btnCheckWayBill).performClick()
        assertEquals(id(plans[2]), started(closed).getIntExtra("orderPlanId", 0))
    }

    /**
     * Opens the waybill list of plans[1] and waits until all five of its copied waybills are
     * shown.
     */
    private fun waybillScreen(): CarrierWayBillActivity {
        val a = start(CarrierWayBillActivity::class.java, "orderPlanId" to id(plans[1]), "carrierId" to carrier)
        assertTrue(waitFor { texts(a, R.id.tvBillNum).size == 5 })
        return a
    }

    /**
     * Finds a row by waybill number, so rows are located whatever order the server returns; gives
     * -1 when the waybill is not shown.
     */
    private fun rowOf(a: Activity, waybill: Int) = texts(a, R.id.tvBillNum).indexOf(waybills[waybill]["waybillNum"].asString)

    @Test
    fun aPlansWaybillsByStatusTenAPage() {
        synchronized(st) {
            // Ten more copies of waybills[0] bring plans[1] to 15 waybills, more than one page of
            // ten.
            repeat(10) {
                val wid = st.nextId("carrierWaybills")
                st.table("carrierWaybills").add(waybills[0].deepCopy().apply { addProperty("waybillId", wid); addProperty("waybillNum", "YD$wid") })
            }
        }
        val a = start(CarrierWayBillActivity::class.java, "orderPlanId" to id(plans[1]), "carrierId" to carrier)
        assertTrue(waitFor { texts(a, R.id.tvBillNum).size == 10 })
        a.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        // Loading more appends the remaining five.
        assertTrue(waitFor { texts(a, R.id.tvBillNum).size == 15 })
        label(a, 2)
        // Tab 2 holds only waybills[1]; the ten copies carry waybills[0]'s status and are not in
        // it.
        assertTrue(waitFor { texts(a, R.id.tvBillNum) == listOf(waybills[1]["waybillNum"].asString) })
        label(a, 5)
        // Tab 5 holds one waybill, shown by its status message.
        assertTrue(waitFor { texts(a, R.id.tvMessage) == listOf("已完成") })
    }

    @Test
    fun waybillRowsAreDispatchedCancelledAndBrokenOff() {
        val a = waybillScreen()
        // waybills[0] shows the dispatch block before it has been dispatched.
        assertEquals(View.VISIBLE, TestApi.row(list(a), rowOf(a, 0)).findViewById<View>(R.id.rlFastPut).visibility)
        click(a, rowOf(a, 0), R.id.tvFustGet)
        assertTrue(waitFor { toast() == "派单成功" })
        // The dispatch set status 1 on the shared row, so a second dispatch of the same waybill is
        // refused by the server.
        assertEquals(1, waybills[0]["status"].asInt)
        click(a, rowOf(a, 0), R.id.tvFustGet)
        assertTrue(waitFor { toast() == "运单当前不可派单" })

        // Breaking off opens a dialog. The note stored on the breach joins the text of the second
        // reason label and the typed text with a comma.
        click(a, rowOf(a, 1), R.id.tvPleaseBack)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<LabelsView>(R.id.lvDialogLab).getChildAt(1).performClick()
        dialog.findViewById<EditText>(R.id.etMessage).setText("追尾")
        dialog.findViewById<View>(R.id.btnSaveMessage).performClick()
        assertTrue(waitFor { toast() == "申请成功" })
        assertEquals("车辆事故,追尾", st.find("carrierBreaches", "waybillNum", waybills[1]["waybillNum"].asString)["note"].asString)
        // Closing waits for both the server row, with waybillStatus 0, and the row's status text.
        click(a, rowOf(a, 1), R.id.tvCloseWayBill1)
        assertTrue(waitFor { waybills[1]["waybillStatus"].asInt == 0 && texts(a, R.id.tvMessage)[rowOf(a, 1)] == "已关闭" })
        click(a, rowOf(a, 4), R.id.tvCloseMessage)
        // The message tap on row 4 toasts at once, with no server answer awaited.
        assertEquals("货主取消运单", toast())
    }

    @Test
    fun waybillRowsShowTheCarTheTrackAndDetails() {
        val a = waybillScreen()
        // The track points of waybills[2]; the map screen must receive one car point for each.
        val road = waybills[2]["locus"].asJsonArray
        click(a, rowOf(a, 2), R.id.tvNowAdd)
        started(a).let {
            assertEquals(MapMakerActivity::class.java.name, it.component!!.className)
            // The car-position screen receives the longitude as text.
            assertEquals("114.1", it.getStringExtra("s"))
        }
        click(a, rowOf(a, 2), R.id.tvWayShow)
        started(a).let {
            assertEquals(MapActivity::class.java.name, it.component!!.className)
            assertEquals(113.66, it.getDoubleExtra("sendd", 0.0), 1e-9)
            // The default of 1.0 makes this check fail unless getd is present and equal to 0.
            assertEquals(0.0, it.getDoubleExtra("getd", 1.0), 1e-9)
            assertEquals(road.size(), (it.getSerializableExtra("car") as ArrayList<*>).size)
        }
        click(a, rowOf(a, 3), R.id.tvShowDeails)
        // The details screen is started with the very intent the row sent, whose num extra is the
        // waybill number.
        val details = start(MyWayBillDetailsActivity::class.java, started(a).also { assertEquals(waybills[3]["waybillNum"].asString, it.getSerializableExtra("num")) })
        val shown = { id: Int -> details.findViewById<TextView>(id).text.toString() }
        assertTrue(waitFor { shown(R.id.tvSendName) == "郑州粮油贸易有限公司" })
        assertEquals("张建国/豫A52345", shown(R.id.tvGetName) + "/" + shown(R.id.tvGetPlaNum))
        click(a, rowOf(a, 1), R.id.tvNowAdd)
        // waybills[1] has no car position, so the tap only toasts.
        assertTrue(waitFor { toast() == "暂无车辆位置" })
    }

    /** Sets the picker's wheels (year, month, ...) and confirms. */
    private fun pick(vararg values: Int) {
        // Flattens the dialog's view tree depth first, each parent before its children, so the
        // pickers are numbered in layout order.
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        val views = all(ShadowDialog.getLatestDialog().window!!.decorView)
        // values[i] goes to the i-th picker. Any pickers beyond the values keep their settings,
        // and values beyond the pickers throw.
        values.forEachIndexed { i, v -> views.filterIsInstance<NumberPicker>()[i].value = v }
        // first throws when no view carries the confirm text, which fails the test.
        views.first { it is TextView && it.text == "确定" }.performClick()
    }

    @Test
    fun waybillSearchByFilterAndMonthResetAndTrack() {
        val bills = waybillScreen()
        bills.findViewById<View>(R.id.ivSelector).performClick()
        val search = started(bills)
        assertEquals(SelectorCarrierWayBillActivity::class.java.name, search.component!!.className)
        // The search screen is started with the intent the list sent, so it holds the plan id that
        // the chooser receives below.
        val a = start(SelectorCarrierWayBillActivity::class.java, search)
        a.findViewById<View>(R.id.tvWayBillNum).performClick()
        val choose = shadowOf(a).nextStartedActivityForResult
        assertEquals(ChooseWayBillActivity::class.java.name, choose.intent.component!!.className)
        assertEquals(2, choose.intent.getIntExtra("type", 0))
        assertEquals(id(plans[1]), choose.intent.getIntExtra("orderPlanId", 0))
        // Answers the chooser with the waybill number of waybills[2] under content.
        shadowOf(a).receiveResult(choose.intent, Activity.RESULT_OK, Intent().putExtra("content", waybills[2]["waybillNum"].asString))
        nextStarted(a)
        a.findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(waitFor { texts(a, R.id.tvBillNum) == listOf(waybills[2]["waybillNum"].asString) })
        // Confirming lists only the chosen waybill and hides llBg.
        assertEquals(View.GONE, a.findViewById<View>(R.id.llBg).visibility)
        a.findViewById<View>(R.id.tv_reset).performClick()
        assertTrue(waitFor { texts(a, R.id.tvBillNum).size == 5 })
        // Reset lists all five waybills again and clears the chosen number.
        assertEquals("", a.findViewById<TextView>(R.id.tvWayBillNum).text.toString())
        click(a, rowOf(a, 0), R.id.tvFustGet)
        // the list is fetched again after the dispatch; the month search waits for that reply
        assertTrue(waitFor { toast() == "派单成功" && TestApi.row(list(a), rowOf(a, 0)).findViewById<View>(R.id.rlFastPut).visibility == View.GONE })
        assertEquals(1, waybills[0]["status"].asInt)

        a.findViewById<View>(R.id.tvChooseTime).performClick()
        // Only the month wheels are set: 2024 and 4, which the field shows as 2024-04.
        pick(2024, 4)
        assertEquals("2024-04", a.findViewById<TextView>(R.id.tvChooseTime).text.toString())
        a.findViewById<View>(R.id.tv_sure).performClick()
        // Of this plan's waybills, only waybills[3] falls in that month.
        assertTrue(waitFor { texts(a, R.id.tvBillNum) == listOf(waybills[3]["waybillNum"].asString) })
        click(a, 0, R.id.tvWayShow)
        // From the search screen the track opens MapLineActivity, not the MapActivity the plain
        // list opens.
        val line = started(a)
        assertEquals(MapLineActivity::class.java.name, line.component!!.className)
        val map = start(MapLineActivity::class.java, line)
        assertEquals("运输轨迹", map.findViewById<TextView>(R.id.tv_title).text.toString())
        // The map camera is centred on the track, at longitude 114.31 within 1e-4.
        assertEquals(114.31, map.findViewById<MapView>(R.id.mapView).map.cameraPosition.target.longitude, 1e-4)
    }

    /** Fills the price range, the times (2030-01-01 from 8:00 to endHour:00) and the waybill count, and confirms. */
    private fun publish(a: Activity, low: String, high: String, endHour: Int, bills: String) {
        a.findViewById<EditText>(R.id.etLowNum).setText(low)
        a.findViewById<EditText>(R.id.etHighNum).setText(high)
        a.findViewById<View>(R.id.tvStartTime).performClick()
        // Six wheels: year, month, day, hour, minute, second. Only the end hour differs between
        // the two picks.
        pick(2030, 1, 1, 8, 0, 0)
        a.findViewById<View>(R.id.tvEndTime).performClick()
        pick(2030, 1, 1, endHour, 0, 0)
        a.findViewById<EditText>(R.id.tvBillNum).setText(bills)
        a.findViewById<View>(R.id.btnQueryGo).performClick()
    }

    @Test
    fun aGrabOrderIsPublishedWithItsCarsFleetsTimesAndPrices() {
        val p = plans[1]
        val a = issue(p)
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        // The plan price arrives from the server as 125.0.
        assertTrue(waitFor { text(R.id.etPlanMoney) == "125.0" })
        assertEquals("计划价格(元/吨)", text(R.id.tvPlanPrice))
        assertEquals("重型半挂", text(R.id.tvCarType))

        a.findViewById<View>(R.id.tvCar).performClick()
        val cars = start(IssCarChooseActivity::class.java, started(a))
        assertTrue(waitFor { texts(cars, R.id.tvCarChooseUser).size == 2 })
        // Confirming with no car checked is refused with a toast.
        cars.findViewById<View>(R.id.btnSure).performClick()
        assertEquals("请选择车辆", toast())
        click(cars, 0, R.id.cbClick)
        cars.findViewById<View>(R.id.btnSure).performClick()
        // With a car checked, the chooser finishes and tvCar shows that car's driver name.
        assertTrue(cars.isFinishing)
        assertEquals("张建国", text(R.id.tvCar))

        a.findViewById<View>(R.id.tvCarCookChoose).performClick()
        val fleets = start(IssCarCookChooseActivity::class.java, started(a))
        assertTrue(waitFor { texts(fleets, R.id.tvCarChooseUser).size == 3 })
        click(fleets, 2, R.id.cbClick)
        fleets.findViewById<View>(R.id.btnSure).performClick()
        assertEquals("王海涛", text(R.id.tvCarCookChoose))
        // Choosing a fleet leaves the chosen car as it was.
        assertEquals("张建国", text(R.id.tvCar))

        a.findViewById<View>(R.id.btnQueryGo).performClick()
        // An empty price range is refused with a toast.
        assertEquals("请输入价格区间", toast())
        a.findViewById<EditText>(R.id.etLowNum).setText("200")
        a.findViewById<EditText>(R.id.etHighNum).setText("100")
        a.findViewById<View>(R.id.btnQueryGo).performClick()
        // A low price above the high one is also refused.
        assertEquals("无效议价区间", toast())
        publish(a, "100.5", "150", 9, "5")
        // The duration field shows 60, the minutes from 8:00 to 9:00.
        assertEquals("60", text(R.id.tvTimeLong))
        assertTrue(toast(), waitFor { a.isFinishing })
        val order = st.find("carrierOrders", "planSerialNum", serial(p))
        // Prices are stored times 100, so 100.5 becomes 10050.0.
        assertEquals("10050.0", order["lowPrice"].asString)
        assertEquals("1", order["tranIds"].asString)
        assertEquals("3", order["carIds"].asString)
        assertEquals("5", order["waybillCount"].asString)
        // A new publish screen for another plan starts with no fleet chosen.
        assertEquals("", issue(plans[2]).findViewById<TextView>(R.id.tvCarCookChoose).text.toString())
    }

    @Test
    fun aClosedPlanOrOneThatDidNotLoadIsNotPublished() {
        // The closed plan again, but with id 0, which matches no plan on the server.
        val unknown = plans[2].deepCopy().apply { addProperty("orderPlanId", 0) }
        for ((p, refused) in listOf(unknown to "未获取到计划信息", plans[2] to "计划未在执行中")) {
            val a = issue(p)
            TestApi.settle() // the plan's own reply first, so its toast does not come after the refusal
            // tvLastNum showing 800 proves the closed plan's own data arrived before publishing.
            if (p == plans[2]) assertTrue(waitFor { a.findViewById<TextView>(R.id.tvLastNum).text.toString() == "800" })
            publish(a, "100", "100", 8, "1")
            assertTrue(toast(), waitFor { toast() == refused })
            // A refused publish leaves the screen open.
            assertTrue(!a.isFinishing)
        }
    }
}
