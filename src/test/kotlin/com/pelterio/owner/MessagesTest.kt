/*
 * Checks the message screens under Robolectric for one driver, signed in before each test, against
 * rows in the messages table of TestApi.server. Each test builds one screen and waits with waitFor
 * for its RecyclerView to fill. It then reads rows and taps their detail buttons, checking the
 * started intent and the isRead value of the message rows after the server answers. rows lays the
 * list out on every call, so row views exist to read, and unread computes the expected badge
 * numbers straight from the table.
 */
package com.pelterio.owner

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.rxbus.RxBus
import com.google.gson.JsonParser
import com.pelterio.cfts.ui.activity.message.BillStatusActivity
import com.pelterio.cfts.ui.activity.message.MessageManageActivity
import com.pelterio.cfts.ui.activity.message.SystemNoticeActivity
import com.pelterio.cfts.ui.activity.message.TradeAlertActivity
import com.pelterio.owner.TestApi.nextStarted
import com.pelterio.owner.TestApi.server
import com.pelterio.owner.TestApi.signIn
import com.pelterio.owner.TestApi.waitFor
import com.pelterio.owner.bean.CheckOutFragmentBean
import com.pelterio.owner.ui.activity.DirverAttesTation
import com.pelterio.owner.ui.activity.ScanPlanActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** [I]: the message counts and the three message lists of the seeded driver. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    /**
     * The phone whose messages the screens load; unread filters by it.
     */
    private val phone = "13500000010"

    @Before
    fun signedIn() {
        signIn(phone)
    }

    /**
     * setup takes the screen through create, start and resume before it is returned.
     */
    private fun <T : Activity> open(c: Class<T>) = Robolectric.buildActivity(c).setup().get()

    /**
     * Measures and lays out the list at 1000 by 8000 px on each call, so the RecyclerView creates
     * views for the rows that fit and getChildAt can find them.
     */
    private fun rows(a: Activity) = a.findViewById<RecyclerView>(R.id.rclView)!!.apply { measure(0, 0); layout(0, 0, 1000, 8000) }

    /**
     * Zero until an adapter is set.
     */
    private fun count(a: Activity) = rows(a).adapter?.itemCount ?: 0

    private fun row(a: Activity, i: Int) = rows(a).getChildAt(i)

    /**
     * The message row with the given id, matched as a string.
     */
    private fun message(id: Int) = server.state.find("messages", "pushMessageHistoryId", id.toString())

    /**
     * Unread messages of this phone with one type, counted and turned into a string for comparison
     * with the badge text.
     */
    private fun unread(type: Int) = server.state.table("messages").count {
        it["phone"].asString == phone && it["type"].asInt == type && it["isRead"].asInt == 0
    }.toString()

    /**
     * The badges show the unread counts of types 3, 2 and 1. Each row opens the screen paired with
     * it below and leaves this screen finishing.
     */
    @Test
    fun countsOfUnreadMessagesAndTheirLists() {
        val a = open(MessageManageActivity::class.java)
        assertTrue(waitFor { a.findViewById<TextView>(R.id.tvManageNum).text.toString() == unread(3) })
        assertEquals(unread(2), a.findViewById<TextView>(R.id.tvMoneyManage).text.toString())
        assertEquals(unread(1), a.findViewById<TextView>(R.id.tvBillWay).text.toString())
        for ((row, screen) in listOf(R.id.rlSystemNotice to SystemNoticeActivity::class, R.id.rlTradeAlert to BillStatusActivity::class,
                R.id.rlBillStatus to TradeAlertActivity::class)) {
            a.findViewById<View>(row).performClick()
            assertEquals(screen.java.name, nextStarted(a)!!.component!!.className)
        }
        assertTrue(a.isFinishing)
    }

    /**
     * The first page holds 10 notices, and loading more brings the list to 12. Only some notices
     * get a detail button; the one at position 5 opens DirverAttesTation.
     */
    @Test
    fun systemNoticesComePageByPageAndOpenTheirDetail() {
        val a = open(SystemNoticeActivity::class.java)
        assertTrue(waitFor { count(a) == 10 })
        assertEquals("平台服务升级通知", row(a, 0).findViewById<TextView>(R.id.tvTitle).text.toString())
        a.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        assertTrue(waitFor { count(a) == 12 })
        val auth = row(a, 5)
        assertEquals("实名认证提醒", auth.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.GONE, row(a, 0).findViewById<View>(R.id.btnGoDetail).visibility)
        auth.findViewById<View>(R.id.btnGoDetail).performClick()
        assertEquals(DirverAttesTation::class.java.name, nextStarted(a)!!.component!!.className)
        assertTrue(a.isFinishing)
    }

    /**
     * The first of three waybill messages is unread. Its detail opens ScanPlanActivity with plan
     * JH0001 and way 3, after which the server marks message 1 read and the row's badge hides.
     */
    @Test
    fun aWaybillMessageIsMarkedReadAndOpensItsPlan() {
        val a = open(TradeAlertActivity::class.java)
        assertTrue(waitFor { count(a) == 3 })
        val first = row(a, 0)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.tvIsRead).visibility)
        first.findViewById<View>(R.id.btnGoDetail).performClick()
        val plan = nextStarted(a)!!
        assertEquals(ScanPlanActivity::class.java.name, plan.component!!.className)
        assertEquals("JH0001", plan.getStringExtra("planNum"))
        assertEquals(3, plan.getIntExtra("way", 0))
        assertTrue(waitFor { message(1)["isRead"].asInt == 1 })
        assertTrue(waitFor { row(a, 0).findViewById<View>(R.id.tvIsRead).visibility == View.GONE })
    }

    /**
     * A second user gets 12 messages for days 10 to 21: the day 21 one has optType 0, the rest 6.
     * Row 0 having no detail button shows the newest message comes first. After paging to 12 rows,
     * reading row 1 reloads the first page of 10.
     */
    @Test
    fun aPlainNoticeOffersNoDetailAndReadingOneAfterPagingReloadsTheFirstPage() {
        val other = "13500000011"
        signIn(other)
        // Ids come from the table's counter, and each requestParam carries a plan, a waybill
        // number and an id built from the day, e.g. JH15, YD15 and 15.
        for (day in 10..21) server.state.table("messages").add(JsonParser.parseString("""{"pushMessageHistoryId": ${server.state.nextId("messages")},
            "phone": "$other", "type": 1, "title": "运单已派发", "formContent": [], "createTime": "2026-12-$day 09:00:00", "isRead": 0,
            "optType": ${if (day == 21) 0 else 6}, "requestParam": {"planSerialNum": "JH$day", "waybillSrc": 3, "status": "1", "waybillNum": "YD$day", "waybillId": "$day"}}""").asJsonObject)
        val a = open(TradeAlertActivity::class.java)
        assertTrue(waitFor { count(a) == 10 })
        assertEquals(View.GONE, row(a, 0).findViewById<View>(R.id.btnGoDetail).visibility)
        a.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        assertTrue(waitFor { count(a) == 12 })
        row(a, 1).findViewById<View>(R.id.btnGoDetail).performClick()
        assertTrue(waitFor { count(a) == 10 && row(a, 1).findViewById<View>(R.id.tvIsRead).visibility == View.GONE })
        // rows drawn again take the button of their own message (the plain notice none), not the one their view showed
        assertEquals(listOf(View.GONE, View.GONE) + List(8) { View.VISIBLE }, (0 until 10).map { row(a, it).findViewById<View>(R.id.btnGoDetail).visibility })
    }

    /**
     * Subscribes to CheckOutFragmentBean on the static RxBus to see which waybill tab the message
     * asks for. It unregisters right after the tap, so events from later tests do not reach this
     * subscriber. The read mark must still land after the screen is destroyed.
     */
    @Test
    fun aPickUpMessageShowsTheWaitingWaybillsAndItsReplyOutlivesTheScreen() {
        var tab: CheckOutFragmentBean? = null
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<CheckOutFragmentBean>() {
            override fun onEvent(t: CheckOutFragmentBean) {
                tab = t
            }
        })
        val screen = Robolectric.buildActivity(TradeAlertActivity::class.java).setup()
        val a = screen.get()
        assertTrue(waitFor { count(a) == 3 })
        row(a, 1).findViewById<View>(R.id.btnGoDetail).performClick()
        RxBus.getDefault().unregister(this)
        // The tap posts page 2 with the waitTake tag and finishes the screen.
        assertEquals(listOf(2, "waitTake"), listOf(tab!!.page, tab!!.tag))
        assertTrue(a.isFinishing)
        // Destroys the screen before the server's reply is checked.
        screen.pause().stop().destroy()
        assertTrue(waitFor { row(a, 1).findViewById<View>(R.id.tvIsRead).visibility == View.GONE })
        assertEquals(1, message(2)["isRead"].asInt)
    }

    /**
     * Two trade messages: row 0's second line shows the amount, and row 1's unread badge is
     * hidden.
     */
    @Test
    fun tradeMessagesShowTheirLines() {
        val a = open(BillStatusActivity::class.java)
        assertTrue(waitFor { count(a) == 2 })
        val lines = row(a, 0).findViewById<LinearLayout>(R.id.llNewText)
        assertEquals("金额：1200.00元", (lines.getChildAt(1) as TextView).text.toString())
        assertEquals(View.GONE, row(a, 1).findViewById<View>(R.id.tvIsRead).visibility)
    }
}
