/*
 * Drives MainActivity and its home, waybill and my tabs under Robolectric against TestApi.server,
 * adding rows to the server's state before each screen is built. A test signs a user in by phone,
 * adds rows through add, bill or waybill, builds the activity (mostly with main), then waits with
 * waitFor until the tabs show what the server returns. Dialogs are found with shown, and started
 * screens are read with started or opened. Activities built by main are kept in opened, so that
 * @After can unregister them and their fragments from the static RxBus and then call
 * TestApi.settle.
 */
package com.pelterio.owner

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.rxbus.RxBus
import com.google.gson.JsonObject
import com.pelterio.cfts.ui.activity.message.MessageManageActivity
import com.pelterio.owner.TestApi.nextStarted
import com.pelterio.owner.TestApi.signIn
import com.pelterio.owner.TestApi.waitFor
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.base.MyApp
import com.pelterio.owner.bean.CheckOutFragmentBean
import com.pelterio.owner.bean.PushMsg
import com.pelterio.owner.bean.ReFrePassBean
import com.pelterio.owner.ui.activity.*
import com.pelterio.owner.ui.activity.carrier.ChooseCarrierActivity
import com.pelterio.owner.ui.activity.carrier.CollectionActivity
import com.pelterio.owner.ui.activity.carrier.MyCarrierActivity
import com.pelterio.owner.ui.activity.carrier.OwnerCarrierActivity
import com.pelterio.owner.ui.activity.wallet.*
import com.pelterio.owner.ui.activity.waymanage.AlwaysUseActivity
import com.pelterio.owner.ui.fragment.HomeFragment
import com.pelterio.owner.ui.fragment.MyFragment
import com.pelterio.owner.ui.fragment.MyWayBillFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vondear.rxtool.RxSPTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** [B]: the main screen, its home and "my" tabs, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MainTest {
    /**
     * Getters, so each use reads the current application and server state instead of values
     * captured when the test instance was created.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val st get() = TestApi.server.state

    @Before
    fun server() {
        // Read before each test only for the side effect of initialising the server, ahead of any
        // activity that asks it for data.
        TestApi.server
    }

    private val opened = ArrayList<MainActivity>()

    /** The tabs stay subscribed to RxBus (a static) after a test: drop them, so later tests' events do not reach them. */
    @After
    fun unsubscribe() {
        // Unregisters each fragment that the activity's manager holds, and the activity itself,
        // before TestApi.settle runs.
        for (a in opened) (a.supportFragmentManager.fragments + a).forEach { RxBus.getDefault().unregister(it) }
        TestApi.settle()
    }

    /**
     * setup takes the activity through create, start and resume, and the activity is recorded for
     * unsubscribe.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { opened.add(it) }

    /**
     * The first attached fragment of type F; first throws NoSuchElementException when no fragment
     * of that type exists yet.
     */
    private inline fun <reified F : Fragment> MainActivity.fragment() = supportFragmentManager.fragments.first { it is F } as F

    /**
     * requireView throws IllegalStateException if the fragment's view has not been created.
     */
    private inline fun <reified F : Fragment> MainActivity.page(): View = fragment<F>().requireView()

    private fun MainActivity.pager() = findViewById<ViewPager>(R.id.viewpager)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * The class name of the next intent returned by nextStarted, or null when it returns none or
     * the intent has no component.
     */
    private fun started(a: Activity) = nextStarted(a)?.component?.className

    /** The next screen the activity opens, waiting for a server reply if needed. */
    private fun opened(a: Activity): String? {
        // Polls until started gives a name; null is returned only if waitFor returns without that
        // ever happening.
        var next: String? = null
        waitFor { next = started(a); next != null }
        return next
    }

    /** A view of a dialog on screen (the last one holding it, or the one whose text is given). */
    private fun shown(id: Int, text: String? = null): View? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<View>(id) }.lastOrNull { text == null || (it as TextView).text == text }

    /**
     * Waybills, cars and fleet links point to the user through this string.
     */
    private fun id(u: JsonObject) = u["userId"].asString

    /**
     * Builds a JSON row from the pairs, keeping numbers and booleans typed and storing anything
     * else as its string. The row is appended to the named table under a lock on st and then
     * returned, so a test can later read or change the very object it added.
     */
    private fun add(table: String, vararg fields: Pair<String, Any>) = JsonObject().also { r ->
        for ((k, v) in fields) when (v) {
            is Number -> r.addProperty(k, v)
            is Boolean -> r.addProperty(k, v)
            else -> r.addProperty(k, v.toString())
        }
        synchronized(st) { st.table(table).add(r) }
    }

    /** A shipper's settlement for the user (Wallet's table): pay 0 unsettled, 2 paid and withdrawable. */
    private fun bill(u: JsonObject, pay: Int, cents: Int) = add("settlements", "waybillNum" to "S" + System.nanoTime(),
        "driverPhone" to u["username"].asString, "driverPayStatus" to pay, "freight" to cents, "freight1" to if (pay == 2) cents else 0)

    /**
     * Each waybill gets a fresh id and a unique number. The extra fields are added last and
     * replace defaults with the same key, so waybill(u, 1, "status" to 2) stores status 2 instead
     * of 1.
     */
    private fun waybill(u: JsonObject, status: Int, vararg fields: Pair<String, Any>) = add("waybills",
        "waybillId" to st.nextId("waybills"), "waybillNum" to "YD" + System.nanoTime(), "planSerialNum" to "JH1", "driverId" to id(u),
        "waybillStatus" to status, "status" to 1, "waybillSrc" to 3, "driverStatus" to 1, "goodsName" to "钢材", "transportMileage" to "120",
        "deliveryProvince" to "河南省", "deliveryCity" to "郑州市", "receiptProvince" to "湖北省", "receiptCity" to "武汉市", *fields)

    /**
     * A paid settlement of 1000 cents shows as 10.0 on the my tab. A second one of 1500 cents
     * raises it to 25.0 once the tab is chosen from the bar, which reloads it.
     */
    @Test
    fun tabsSwitchFromTheBarBySwipingAndByEventRefreshingThePage() {
        val u = signIn("13500000101")
        bill(u, 2, 1000)
        val a = main()
        val bar = a.findViewById<ViewGroup>(R.id.myNavigation)
        assertEquals(listOf("首页", "找货", "运单", "我的"), (0..3).map { ((bar.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text })
        assertTrue(waitFor { a.page<MyFragment>().text(R.id.tvMoney) == "10.0" })
        val item = bar.getChildAt(0) as ViewGroup
        val (icon, label) = item.getChildAt(0) to item.getChildAt(1) as TextView
        // The label must be laid out with real height and must fit inside the bar, not be clipped
        // below it.
        assertTrue(label.height > 0 && label.bottom <= bar.height)
        // The centre of the label's laid-out text line must sit under the centre of the icon,
        // within one pixel.
        assertEquals((icon.left + icon.right) / 2f, label.left + label.totalPaddingLeft + (label.layout.getLineLeft(0) + label.layout.getLineRight(0)) / 2, 1f)
        bill(u, 2, 1500)
        bar.getChildAt(3).performClick()
        assertEquals(3, a.pager().currentItem)
        assertTrue(waitFor { a.page<MyFragment>().text(R.id.tvMoney) == "25.0" })
        // Setting the page directly, as a swipe would, must also move the bar's selection.
        a.pager().currentItem = 1
        assertTrue(bar.getChildAt(1).isSelected)
        // A CheckOutFragmentBean posted on RxBus selects the page it carries, here 2, and the
        // bar's selection follows.
        RxBus.getDefault().post(CheckOutFragmentBean(2, "all"))
        assertEquals(2, a.pager().currentItem)
        assertTrue(bar.getChildAt(2).isSelected && !bar.getChildAt(1).isSelected)
    }

    /**
     * The phone is built from each case, e.g. 1350000010 + 1 + null gives 13500000101null, so each
     * case gets its own user. An unverified ID card leads to DirverAttesTation, a verified one
     * with no car to CarAttesTaion, and a car row with expireTime 1 to CarListActivity.
     */
    @Test
    fun anUpToDateAppChecksTheAuthStatusAndItsDialogOpensTheScreen() {
        for ((idCard, carExpires, screen) in listOf(Triple("0", 0L, DirverAttesTation::class.java), Triple("1", null, CarAttesTaion::class.java),
                Triple("1", 1L, CarListActivity::class.java))) {
            val u = signIn("1350000010$idCard$carExpires", "idCardStatus" to idCard)
            // A null carExpires means the user has no car row at all.
            if (carExpires != null) add("cars", "userId" to id(u), "xsz_status" to "2", "expireTime" to carExpires)
            val a = main()
            assertTrue(waitFor { shown(R.id.btnGoon) != null })
            shown(R.id.btnGoon)!!.performClick()
            assertEquals(screen.name, started(a))
        }
    }

    /**
     * After the first auth dialog is closed, changing idCardStatus on the user row and pulling to
     * refresh must bring the dialog back, with the screen that matches the new status.
     */
    @Test
    fun eachAuthDialogOfTheHomeTabShowsTheCurrentStatus() {
        val u = signIn("13500000114", "idCardStatus" to "0")
        val a = main()
        assertTrue(waitFor { shown(R.id.ivPopClose) != null })
        shown(R.id.ivPopClose)!!.performClick()
        for ((status, screen) in listOf("0" to DirverAttesTation::class.java, "1" to CarAttesTaion::class.java)) {
            // The user object lives in the server state, so it is changed under the same lock that
            // add uses.
            synchronized(st) { u.addProperty("idCardStatus", status) }
            // Advances the main looper's clock by three seconds, so runnables delayed on it up to
            // then run before the refresh.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            a.page<HomeFragment>().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            assertTrue(waitFor { shown(R.id.btnGoon) != null })
            shown(R.id.btnGoon)!!.performClick()
            assertEquals(screen.name, started(a))
        }
    }

    /**
     * A version row offering 1.0.1 makes the update dialog show in place of the auth dialog. The
     * row is removed in finally because the server state outlives this test.
     */
    @Test
    fun aNewerVersionIsOfferedInsteadOfTheAuthCheckAndInstalled() {
        signIn("13500000105")
        val v = add("versions", "appLogo" to 2, "terminalId" to 1, "versionNumber" to "1.0.1", "updateContent" to "修复问题", "whetherToForceUpdate" to "0")
        try {
            // Robolectric's package manager then reports that this app may request package
            // installs.
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            val a = main()
            assertTrue(waitFor { shown(R.id.btnVersionUpdate) != null })
            assertEquals("1.0.1", (shown(R.id.tvVerSionCode) as TextView).text)
            assertNull(shown(R.id.btnGoon))
            shown(R.id.btnVersionUpdate)!!.performClick()
            var install: Intent? = null
            // Takes started intents one by one until one with ACTION_VIEW appears, skipping any
            // other intents met on the way, and polls until it arrives.
            assertTrue(waitFor { install = generateSequence { nextStarted(a) }.firstOrNull { it.action == Intent.ACTION_VIEW }; install != null })
            // The install intent must carry the APK MIME type and a content uri.
            assertEquals("application/vnd.android.package-archive", install!!.type)
            assertEquals("content", install!!.data!!.scheme)
            // A second main screen, with the version still listed, shows the dialog again; closing
            // that dialog lets the auth check run.
            main()
            assertTrue(waitFor { shown(R.id.ivVersionClose) != null })
            shown(R.id.ivVersionClose)!!.performClick()
            assertTrue(waitFor { shown(R.id.btnGoon) != null })
        } finally {
            synchronized(st) { st.table("versions").remove(v) }
        }
    }

    /**
     * realName and auditStatus set on the user row are saved to RxSPTool preferences under
     * USERNAME and auditStatus once the main screen loads.
     */
    @Test
    fun theUsersProfileIsStored() {
        val u = signIn("13500000106")
        synchronized(st) {
            u.addProperty("realName", "李四")
            u.addProperty("auditStatus", "1")
        }
        main()
        assertTrue(waitFor { RxSPTool.getString(app, AppConstant.USERNAME) == "李四" })
        assertEquals("1", RxSPTool.getString(app, AppConstant.auditStatus))
    }

    /**
     * With FIRST set to 1, the app's onCreate runs again, and the test waits for the user row to
     * get a deviceToken other than the old one posted beforehand.
     */
    @Test
    fun aLaterLaunchRegistersPushAndTheMainScreenBindsTheToken() {
        val u = signIn("13500000107")
        // Sticky, so subscribers that register later still receive this old token.
        RxBus.getDefault().postSticky(PushMsg("old"))
        RxSPTool.putInt(app, AppConstant.FIRST, 1)
        (app as MyApp).onCreate()
        main()
        assertTrue(waitFor { synchronized(st) { u.has("deviceToken") && u["deviceToken"].asString != "old" } })
    }

    /**
     * Paid 12345 cents shows as 123.45 and unpaid 5000 cents as 50.0. The locus point is 0.072
     * degrees of latitude north of the delivery point at the same longitude, which home shows as
     * 8.01 km. Accepting the order moves the waybill from status 2 to 3.
     */
    @Test
    fun homeShowsWalletCountersAndThePlanAndReceivesADirectOrder() {
        val u = signIn("13500000108")
        bill(u, 2, 12345)
        bill(u, 0, 5000)
        waybill(u, 1, "status" to 2)
        val w = waybill(u, 2, "deliveryLongitude" to 113.66, "deliveryLatitude" to 34.8)
        add("locus", "driverId" to id(u), "longitude" to 113.66, "latitude" to 34.872, "time" to 1)
        val home = main().page<HomeFragment>()
        assertTrue(waitFor { home.text(R.id.tvBlueType) == "待接单" && home.text(R.id.tvMoney) == "123.45" })
        assertEquals("立即接单", home.text(R.id.btnGetPlan))
        assertEquals("河南省郑州市", home.text(R.id.tvSendAddress))
        assertEquals("8.01公里", home.text(R.id.tvDistance))
        assertEquals("总余额￥123.45>", home.text(R.id.tvWallet))
        assertEquals("50.0", home.text(R.id.tvWaitPay))
        // With one waybill of status 1 and one of status 2, the four counters must read 1, 0, 1,
        // 0.
        val counters = listOf(R.id.tvDaiJieDanNum, R.id.tvDaiQiangDanNum, R.id.tvQiangDanIngNum, R.id.tvIsFinishBillNum)
        assertTrue(waitFor { counters.map { home.text(it) } == listOf("1", "0", "1", "0") })
        // Tapping accepts the shown waybill: its row in the server state becomes waybillStatus 3,
        // and the first counter drops to 0.
        home.tap(R.id.btnGetPlan)
        assertTrue(waitFor { home.text(R.id.tvBlueType) == "待提货" && home.text(R.id.tvDaiJieDanNum) == "0" })
        assertEquals("接单成功", TestApi.toast())
        assertEquals(3, w["waybillStatus"].asInt)
    }

    /**
     * Home starts with 500 cents paid and no plan. After 200 more cents and a status 1 waybill, a
     * refresh shows 7.0, hides the no-plan view and changes the plan button's text.
     */
    @Test
    fun pullToRefreshReloadsTheHomePage() {
        val u = signIn("13500000109")
        bill(u, 2, 500)
        val home = main().page<HomeFragment>()
        assertTrue(waitFor { home.text(R.id.tvMoney) == "5.0" && home.findViewById<View>(R.id.rlNotPlan).visibility == View.VISIBLE })
        bill(u, 2, 200)
        waybill(u, 1)
        home.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        assertTrue(waitFor { home.text(R.id.tvMoney) == "7.0" && home.text(R.id.tvBlueType) == "待报价" })
        assertEquals(View.GONE, home.findViewById<View>(R.id.rlNotPlan).visibility)
        assertEquals("报价抢单", home.text(R.id.btnGetPlan))
    }

    /**
     * Each triple is a home tile, the pager page it must select, and the index of the label in the
     * waybill tab's label row that must become selected; -1 means no label is checked.
     */
    @Test
    fun counterTilesOpenTheWaybillTabOnTheirFilter() {
        signIn("13500000110")
        val a = main()
        val home = a.page<HomeFragment>()
        val labels = a.page<MyWayBillFragment>().findViewById<ViewGroup>(R.id.labels)
        for ((tile, page, label) in listOf(Triple(R.id.tvLookPiece, 1, -1), Triple(R.id.llFinish, 2, 5), Triple(R.id.llJieDan, 2, 1), Triple(R.id.tvShowWayBill, 2, 0))) {
            home.tap(tile)
            assertEquals(page, a.pager().currentItem)
            if (label >= 0) assertTrue(labels.getChildAt(label).isSelected)
        }
    }

    /**
     * An uncertified user gets only the certify dialog from each wallet tile. A certified user
     * without payHash is sent to SetPassWordActivity, until a ReFrePassBean makes home check again
     * and set its state to 1; after that, each tile opens its own screen.
     */
    @Test
    fun walletShortcutsNeedCertificationAndAPayPassword() {
        signIn("13500000111", "idCardStatus" to "0")
        val a = main()
        for (tile in listOf(R.id.llTiXian, R.id.llDetails, R.id.llBank, R.id.llCollection)) {
            a.page<HomeFragment>().tap(tile)
            // No screen starts; the certify dialog shows instead.
            assertNull(started(a))
            assertTrue(shown(R.id.btnGoon, "去认证") != null)
        }
        val u = signIn("13500000112")
        val b = main()
        val home = b.page<HomeFragment>()
        home.tap(R.id.llTiXian)
        assertEquals(SetPassWordActivity::class.java.name, started(b))
        // Gives the user row a payHash, then the bus event asks home to check again.
        synchronized(st) { u.addProperty("payHash", "x") }
        RxBus.getDefault().post(ReFrePassBean())
        assertTrue(waitFor { b.fragment<HomeFragment>().state == "1" })
        for ((tile, screen) in listOf(R.id.llTiXian to WithDrawListActivity::class.java, R.id.llDetails to WalletDetailsActivity::class.java,
                R.id.llBank to BankListActivity::class.java, R.id.llCollection to CollectionActivity::class.java, R.id.tvWallet to MyWalletActivity::class.java)) {
            home.tap(tile)
            assertEquals(screen.name, started(b))
        }
    }

    /**
     * A waybill with driverStatus 0 brings up a dialog on launch. Its button opens page 2, and the
     * server row's driverStatus becomes 1.
     */
    @Test
    fun aWaitingOrderIsAnnouncedOnceAndLeadsToTheWaybillTab() {
        val u = signIn("13500000113")
        val w = waybill(u, 2, "driverStatus" to 0)
        val a = main()
        assertTrue(waitFor { shown(R.id.btnGoon, "去接单") != null })
        shown(R.id.btnGoon, "去接单")!!.performClick()
        assertEquals(2, a.pager().currentItem)
        assertTrue(waitFor { w["driverStatus"].asInt == 1 })
    }

    /**
     * Name and phone show at once, while the wallet waits on the server: 300 cents shows as 3.0,
     * and after 600 more cents a pull to refresh gives 9.0.
     */
    @Test
    fun myPageShowsTheProfileAndWalletAndRefreshes() {
        val u = signIn("13500000114", "realName" to "王五")
        bill(u, 2, 300)
        val my = main().page<MyFragment>()
        assertEquals("王五", my.text(R.id.tvUserName))
        assertEquals("13500000114", my.text(R.id.tvUserPhone))
        assertTrue(waitFor { my.text(R.id.tvMoney) == "3.0" && my.text(R.id.tvWallet) == "总余额￥3.0>" })
        bill(u, 2, 600)
        my.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        assertTrue(waitFor { my.text(R.id.tvMoney) == "9.0" })
    }

    /**
     * payHash is set at sign-in, and the test waits for the my tab's state to become 1 before
     * tapping the wallet entries.
     */
    @Test
    fun myEntriesOpenTheirScreens() {
        signIn("13500000115", "payHash" to "x")
        val a = main()
        val my = a.page<MyFragment>()
        assertTrue(waitFor { a.fragment<MyFragment>().state == "1" })
        for ((entry, screen) in listOf(R.id.rlMyManage to SeetingActivity::class.java, R.id.ivSet to SeetingActivity::class.java,
                R.id.llMyBillWait to AlwaysUseActivity::class.java, R.id.llMyMessage to MessageManageActivity::class.java,
                R.id.rlIdeaManage to IdeaActivity::class.java, R.id.rlMessageManage to ContenManageActivity::class.java,
                R.id.tvWallet to MyWalletActivity::class.java, R.id.llDetails to WalletDetailsActivity::class.java,
                R.id.llTiXian to WithDrawListActivity::class.java, R.id.rlBreakManage to BreakManageActivity::class.java,
                R.id.llBank to BankListActivity::class.java, R.id.llCarAttes to CarListActivity::class.java,
                R.id.llCollection to CollectionActivity::class.java, R.id.ivIsAttes to DirverAttesTation::class.java)) {
            my.tap(entry)
            assertEquals(screen.name, started(a))
        }
        // llMyBillSing switches the pager to page 2 instead of starting a screen.
        my.tap(R.id.llMyBillSing)
        assertEquals(2, a.pager().currentItem)
    }

    /**
     * The fleet entry's target depends on server rows matched to the user. With none it opens
     * ChooseCarrierActivity, with a fleet driver linked to a carrier MyCarrierActivity, and with a
     * carrier holding the user's phone OwnerCarrierActivity. opened is used because the choice
     * waits on a server reply.
     */
    @Test
    fun theFleetEntryFollowsTheUsersFleet() {
        val u = signIn("13500000116")
        val a = main()
        val my = a.page<MyFragment>()
        my.tap(R.id.rlCarrier)
        assertEquals(ChooseCarrierActivity::class.java.name, opened(a))
        val driverId = st.nextId("fleetDrivers")
        add("fleetDrivers", "driverId" to driverId, "driverName" to "测试", "driverPhone" to u["username"].asString)
        add("carriersDrivers", "carrierId" to 0, "driverId" to driverId)
        my.tap(R.id.rlCarrier)
        assertEquals(MyCarrierActivity::class.java.name, opened(a))
        add("fleetCarriers", "carrierId" to st.nextId("fleetCarriers"), "carrierName" to "测试车队", "carrierPhone" to u["username"].asString)
        my.tap(R.id.rlCarrier)
        assertEquals(OwnerCarrierActivity::class.java.name, opened(a))
    }

    @Test
    fun aClosedMainScreensTabsNoLongerTakeEvents() {
        signIn("13500000118")
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        // waitFor serves as a busy wait here, since its condition turns true only after the
        // deadline.
        val end = System.currentTimeMillis() + 1500
        waitFor { System.currentTimeMillis() > end }
        c.pause().stop().destroy()
        RxBus.getDefault().post(ReFrePassBean())
        RxBus.getDefault().post(CheckOutFragmentBean(2, "finish"))
    }

    /**
     * Logging out empties the in-memory token and the Authorization preference, starts
     * LoginStartActivity and finishes the main screen.
     */
    @Test
    fun logoutClearsTheTokenAndOpensLogin() {
        signIn("13500000117")
        val a = main()
        a.page<MyFragment>().tap(R.id.btnOutLogin)
        assertEquals("", AppConstant.Token)
        assertEquals("", RxSPTool.getString(app, "Authorization"))
        assertEquals(LoginStartActivity::class.java.name, started(a))
        assertTrue(a.isFinishing)
    }
}
