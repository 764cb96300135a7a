/*
 * Runs the wallet screens under Robolectric against the server's tables, which the tests fill
 * directly: settlements through bill, cards through card, and withdrawals by hand. Each test signs
 * in its own phone, seeds its rows, clicks through the screens, and checks both the texts shown
 * and the records the server then holds. Amounts are seeded in cents and shown divided by 100, so
 * 35000.0 appears as 350.0. Every check that depends on an HTTP reply goes through waitFor.
 */
package com.pelterio.owner

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.pelterio.owner.TestApi.nextStarted
import com.pelterio.owner.TestApi.toast
import com.pelterio.owner.TestApi.waitFor
import com.pelterio.owner.ui.activity.wallet.*
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.utils.textutils.BankVerifyView
import com.vondear.rxtool.RxSPTool
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Calendar

/** [H]: the wallet screens against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private val st get() = TestApi.server.state

    /** A new signed-in user, with the profile the login screens store. */
    private fun signIn(phone: String) = TestApi.signIn(phone).also {
        // Adds USERPHONE and USERID to the stored profile and returns the server's user record, so
        // a test can read fields that are written to it later.
        RxSPTool.putString(RuntimeEnvironment.getApplication(), AppConstant.USERPHONE, phone)
        RxSPTool.putString(RuntimeEnvironment.getApplication(), AppConstant.USERID, it.get("userId").asString)
    }

    private fun <T : Activity> open(c: Class<T>): T = Robolectric.buildActivity(c).setup().get()

    private fun started(a: Activity) = nextStarted(a)?.component?.className

    /**
     * Reads a TextView's text from an Activity or, otherwise, from a View such as a list row; any
     * other type fails the cast.
     */
    private fun text(v: Any, id: Int) = (if (v is Activity) v.findViewById<TextView>(id) else (v as View).findViewById<TextView>(id)).text.toString()

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /**
     * Types a whole code into the view's first child, its EditText.
     */
    private fun BankVerifyView.type(s: String) = (getChildAt(0) as EditText).setText(s)

    /** The rows of a list, laid out in full. */
    private fun rows(rv: RecyclerView): List<View> {
        // A 1000 by 30000 layout binds every row these tests use; only laid-out children are
        // returned, in child order.
        rv.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(30000, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 30000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Gives null when row i is missing or lacks the view, which lets a wait check that a list has
     * emptied.
     */
    private fun row(rv: RecyclerView, i: Int, id: Int) = rows(rv).getOrNull(i)?.findViewById<TextView>(id)?.text?.toString()

    /** A shipper's settlement of a waybill the user drove: pay 0 unsettled, 2 paid and withdrawable, 3 received. */
    private fun bill(phone: String, num: String, pay: Int, cents: Double, payTime: Long = System.currentTimeMillis()) =
        st.table("settlements").add(JsonObject().apply {
            addProperty("waybillNum", num)
            addProperty("driverPhone", phone)
            addProperty("driverPayStatus", pay)
            addProperty("waybillStatus", 3)
            addProperty("freight", cents)
            addProperty("yfFreight", cents)
            // Only a bill with pay status 2 gets its amount in freight1; for example, W12's
            // 35000.0 later shows as 350.0 available.
            addProperty("freight1", if (pay == 2) cents else 0.0)
            addProperty("payTime", payTime)
        })

    /**
     * Adds an active card for the user. srlPtnsrl is S plus the card number, so a withdrawal
     * record can be matched to its card.
     */
    private fun card(u: JsonObject, no: String, bank: String) = JsonObject().apply {
        add("userId", u.get("userId"))
        addProperty("qpyAccno", no)
        addProperty("bankType", bank)
        addProperty("srlPtnsrl", "S$no")
        addProperty("bkaccAccnm", "张三")
        addProperty("active", true)
    }.also { st.table("cards").add(it) }

    /**
     * Fills both password fields and saves; again differs from pw only when a test checks the
     * mismatch case.
     */
    private fun setPassword(pw: String, again: String = pw): Activity {
        val a = open(SetPassWordActivity::class.java)
        a.findViewById<BankVerifyView>(R.id.vcvPass).type(pw)
        a.findViewById<BankVerifyView>(R.id.vcvPassAgain).type(again)
        click(a, R.id.btnSave)
        return a
    }

    /**
     * Enters the old password and the new one twice, then saves.
     */
    private fun update(old: String, pw: String): Activity {
        val a = open(UpdatePassWordActivity::class.java)
        a.findViewById<BankVerifyView>(R.id.vcvOld).type(old)
        a.findViewById<BankVerifyView>(R.id.vcvPass).type(pw)
        a.findViewById<BankVerifyView>(R.id.vcvPassAgain).type(pw)
        click(a, R.id.btnSave)
        return a
    }

    @Test
    fun walletShowsItsFiguresAndRoutesWithdrawalByThePasswordState() {
        val phone = "13300000001"
        signIn(phone)
        bill(phone, "W11", 0, 50000.0)
        bill(phone, "W12", 2, 35000.0)
        val a = open(MyWalletActivity::class.java)
        // Available 350.0 comes from W12's paid 35000.0, and the unsettled W11 gives 500.0
        // waiting.
        assertTrue(waitFor { text(a, R.id.tvAvailable) == "350.0" && text(a, R.id.tvPassWordState) == "未设置" })
        assertEquals("500.0", text(a, R.id.tvWaitPay))
        assertEquals("350.0", text(a, R.id.tvMoney))
        // Without a pay password the withdraw entry starts SetPassWordActivity. Once one is set,
        // it starts the withdrawal list, and the password row starts the password screen.
        click(a, R.id.llTiXian)
        assertEquals(SetPassWordActivity::class.java.name, started(a))
        val set = setPassword("123456")
        assertTrue(waitFor { set.isFinishing && text(a, R.id.tvPassWordState) == "已设置" })
        click(a, R.id.llTiXian)
        assertEquals(WithDrawListActivity::class.java.name, started(a))
        click(a, R.id.llPassWord)
        assertEquals(PasswordActivity::class.java.name, started(a))
    }

    @Test
    fun payPasswordIsSetChangedAndResetBySmsAndKeptOnlyAsASaltedHash() {
        val phone = "13300000002"
        val u = signIn(phone)
        // Mismatched entries keep the screen open and show a toast.
        assertFalse(setPassword("123456", "654321").isFinishing)
        assertEquals("请两次输入相同的6位支付密码", toast())
        val set = setPassword("123456")
        assertTrue(waitFor { set.isFinishing })
        val hash = u.get("payHash").asString
        // The user record must hold neither the password nor its MD5, only payHash.
        assertFalse(u.toString().contains("123456") || u.toString().contains(com.vondear.rxtool.RxTool.Md5("123456")))

        // A wrong old password is refused with a toast and the screen stays open; the right one
        // changes payHash.
        val wrong = update("111111", "222222")
        assertTrue(waitFor { toast() == "原支付密码错误" })
        assertFalse(wrong.isFinishing)
        val changed = update("123456", "222222")
        assertTrue(waitFor { changed.isFinishing })
        assertNotEquals(hash, u.get("payHash").asString)

        // Reset by SMS: the code the server recorded for the phone is entered with the new
        // password, which then works as the old one.
        val find = open(FindPassWordActivity::class.java)
        assertEquals(phone, text(find, R.id.tvPhone))
        click(find, R.id.btnSendCode)
        assertTrue(waitFor { st.lastCode(phone) != null })
        find.findViewById<EditText>(R.id.etCode).setText(st.lastCode(phone))
        find.findViewById<BankVerifyView>(R.id.vcvPass).type("333333")
        find.findViewById<BankVerifyView>(R.id.vcvPassAgain).type("333333")
        click(find, R.id.btnSave)
        assertTrue(waitFor { find.isFinishing })
        val again = update("333333", "444444")
        assertTrue(waitFor { again.isFinishing })
    }

    @Test
    fun withdrawalSendsTheChosenCardAfterThePayPasswordAndLowersTheBalance() {
        val phone = "13300000003"
        val u = signIn(phone)
        val set = setPassword("123456")
        assertTrue(waitFor { set.isFinishing })
        card(u, "6217001111222233334", "中国建设银行")
        val second = card(u, "6222021111222233335", "中国工商银行")
        // Ten received bills and one paid bill; only the paid one, W31, is listed for withdrawal.
        repeat(10) { bill(phone, "R$it", 3, 1000.0) }
        bill(phone, "W31", 2, 255.0)
        val list = open(WithDrawListActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rclView)
        assertTrue(waitFor { row(rv, 0, R.id.tvBillNum) == "W31" && rv.adapter!!.itemCount == 1 })
        rows(rv)[0].findViewById<View>(R.id.tvTiXian).performClick()
        val intent = nextStarted(list)!!
        // The row passes the amount in cents, 255.0, as money, and the next screen shows it as
        // 2.55.
        assertEquals(255.0, intent.getDoubleExtra("money", 0.0), 0.0)

        val w = Robolectric.buildActivity(WithDrawActivity::class.java, intent).setup().get()
        // The first card is preselected and labelled with its bank name and the last four digits
        // of 6217001111222233334, which are 3334.
        assertTrue(waitFor { text(w, R.id.tvChooseBank) == "中国建设银行3334" })
        assertEquals("2.55", text(w, R.id.etDrawMoney))
        click(w, R.id.llChoseBank)
        // Row 1 of the card dialog picks the second card, whose bank icon is then shown.
        rows(ShadowDialog.getLatestDialog().findViewById(R.id.rclView))[1].performClick()
        assertEquals("中国工商银行3335", text(w, R.id.tvChooseBank))
        assertEquals(R.mipmap.gongshang1, shadowOf(w.findViewById<ImageView>(R.id.ivBankIcon).drawable).createdFromResId)
        click(w, R.id.btnGoDraw)
        val pay = ShadowDialog.getLatestDialog()
        // A wrong pay password gives a toast. The clock is then moved 3 seconds before the right
        // password is entered.
        pay.findViewById<BankVerifyView>(R.id.vcvCode).type("000000")
        pay.findViewById<View>(R.id.btnSaveCode).performClick()
        assertTrue(waitFor { toast() == "支付密码错误" })
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        pay.findViewById<BankVerifyView>(R.id.vcvCode).type("123456")
        pay.findViewById<View>(R.id.btnSaveCode).performClick()
        assertTrue(waitFor { w.isFinishing })
        assertEquals("提现成功", toast())
        // Exactly one withdrawal must exist for the user, naming the chosen card's srlPtnsrl and
        // the full 255.0.
        val made = st.table("withdrawals").single { it.get("userId") == u.get("userId") }
        assertEquals(second.get("srlPtnsrl"), made.get("srlPtnsrl"))
        assertEquals(255.0, made.get("amtTamt").asDouble, 0.0)

        // The withdrawn bill leaves the list, and the record tab shows the withdrawal as in
        // progress with 2.55.
        assertTrue(waitFor { row(rv, 0, R.id.tvBillNum) == null })
        click(list, R.id.tvDrawRecord)
        assertTrue(waitFor { row(rv, 0, R.id.tvRedType) == "处理中" })
        assertEquals("2.55", row(rv, 0, R.id.tvShowGetMoney))
        // A new wallet screen must count 2.55 as being withdrawn and show nothing left available.
        val wallet = open(MyWalletActivity::class.java)
        assertTrue(waitFor { text(wallet, R.id.tvDrawIng) == "2.55" })
        assertEquals("0.0", text(wallet, R.id.tvAvailable))
    }

    @Test
    fun bankCardIsBoundWithItsSmsCodeAndListedWithItsBankIcon() {
        val phone = "13300000004"
        signIn(phone)
        // The controller is kept so that this same screen can be paused and resumed after binding,
        // which must list the new card.
        val c = Robolectric.buildActivity(BankListActivity::class.java).setup()
        click(c.get(), R.id.right_tv)
        assertEquals(AddBankCardActivity::class.java.name, started(c.get()))

        val add = open(AddBankCardActivity::class.java)
        // The phone field must be prefilled with the signed-in phone, and typing the card number
        // must fill in the bank name.
        assertTrue(waitFor { text(add, R.id.etPhone) == phone })
        add.findViewById<EditText>(R.id.etBankNum).setText("6217001234567890123")
        assertTrue(waitFor { text(add, R.id.tvBankName) == "中国建设银行" })
        add.findViewById<EditText>(R.id.etName).setText("张三")
        click(add, R.id.btnSendCode)
        assertTrue(waitFor { toast() == "验证码已发送至$phone" })
        val code = st.lastCode(phone)
        // A code sure to be wrong is tried first, chosen as in the other tests.
        add.findViewById<EditText>(R.id.etCode).setText(if (code == "000000") "111111" else "000000")
        click(add, R.id.btnBind)
        assertTrue(waitFor { toast() == "验证码错误" })
        add.findViewById<EditText>(R.id.etCode).setText(code)
        click(add, R.id.btnBind)
        assertTrue(waitFor { add.isFinishing })

        c.pause().resume()
        val rv = c.get().findViewById<RecyclerView>(R.id.rclView)
        // The card number is masked except its last four digits, 0123, and the row shows the
        // bank's name and icon.
        assertTrue(waitFor { row(rv, 0, R.id.tvBankNum) == "**** **** **** 0123" })
        assertEquals("中国建设银行", row(rv, 0, R.id.tvBankName))
        assertEquals(R.mipmap.jianshe, shadowOf(rows(rv)[0].findViewById<ImageView>(R.id.ivBankIcon).drawable).createdFromResId)
    }

    @Test
    fun walletDetailsShowMonthTotalsAndPagedEntriesSignedByType() {
        val phone = "13300000005"
        val u = signIn(phone)
        // Midnight on the first day of the current month, with minutes and seconds left unchanged.
        // Bills D1 to D11 fall i minutes after it, and D0 falls 366 days before it.
        val month = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0) }.timeInMillis
        bill(phone, "D0", 3, 1000.0, month - 366L * 24 * 3600_000)
        for (i in 1..11) bill(phone, "D$i", 3, 1000.0, month + i * 60_000L)
        st.table("withdrawals").add(JsonObject().apply {
            add("userId", u.get("userId"))
            addProperty("bkaccAccno", "6217001234567890123")
            addProperty("amtTamt", 500.0)
            addProperty("time", month + 20 * 60_000L)
        })
        val a = open(WalletDetailsActivity::class.java)
        // Income 110.0 is the eleven bills of this month at 1000.0 cents each; D0 is left out.
        // Expenditure 5.0 is the 500.0-cent withdrawal.
        assertTrue(waitFor { text(a, R.id.tvIncome) == "收入 ￥110.0" })
        assertEquals("支出 ￥5.0", text(a, R.id.tvExpenditure))
        val rv = a.findViewById<RecyclerView>(R.id.rclView)
        // The first page holds 10 entries. The newest, the withdrawal at minute 20, comes first as
        // -5.0 in its colour, with a figure of 115.0, which equals 12 × 10.0 − 5.0.
        assertTrue(waitFor { rv.adapter!!.itemCount == 10 })
        assertEquals("-5.0", row(rv, 0, R.id.tvSaveMoney))
        assertEquals(Color.parseColor("#EF8700"), rows(rv)[0].findViewById<TextView>(R.id.tvSaveMoney).currentTextColor)
        assertEquals("115.0", row(rv, 0, R.id.tvMoney))
        // Loading more brings the total to 12, eleven bills plus the withdrawal; the last entry is
        // a bill shown as +10.0.
        a.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        assertTrue(waitFor { rv.adapter!!.itemCount == 12 })
        assertEquals("+10.0", row(rv, 11, R.id.tvSaveMoney))
    }

    @Test
    fun settlementsListUnsettledAndSettledBills() {
        val phone = "13300000006"
        signIn(phone)
        // S1 is unsettled and S2 paid. The default tab shows S1 with 200.0, and tvIsPay switches
        // to a tab whose only row is S2.
        bill(phone, "S1", 0, 20000.0)
        bill(phone, "S2", 2, 30000.0)
        val a = open(PayMoneyActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rclView)
        assertTrue(waitFor { row(rv, 0, R.id.tvBillNum) == "S1" })
        assertEquals("待结算", row(rv, 0, R.id.tvFindFinish))
        assertEquals("200.0", row(rv, 0, R.id.tvFindYunNum))
        click(a, R.id.tvIsPay)
        assertTrue(waitFor { row(rv, 0, R.id.tvBillNum) == "S2" })
        assertEquals("待收款", row(rv, 0, R.id.tvFindFinish))
        assertEquals(1, rv.adapter!!.itemCount)
    }
}
