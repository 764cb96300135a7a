/*
 * Tests the consent screen, the web page screen, the login start screen, phone login and code
 * verification under Robolectric against the server that TestApi starts. Tests read the activity a
 * screen starts through nextStarted and wait for HTTP replies with waitFor, which runs the main
 * looper. Before each test the token is blanked. After each test the one-click flag is restored to
 * the value read when the class loaded, so every test begins signed out with the same one-click
 * setting.
 */
package com.pelterio.owner

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.blankj.rxbus.RxBus
import com.pelterio.owner.TestApi.nextStarted
import com.pelterio.owner.TestApi.waitFor
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.bean.PushMsg
import com.pelterio.owner.ui.activity.AgreeMentActivity
import com.pelterio.owner.ui.activity.LoginActivity
import com.pelterio.owner.ui.activity.LoginStartActivity
import com.pelterio.owner.ui.activity.MainActivity
import com.pelterio.owner.ui.activity.VerificationActivity
import com.pelterio.owner.ui.activity.WebActivity
import com.vondear.rxtool.RxSPTool
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** [A]: consent, the login screens and signing in against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        // Starts the shared server if needed; a blank token means each test begins signed out.
        TestApi.server
        AppConstant.Token = ""
    }

    /** A sign-in turns one-click login off for the process; the next test starts as a new process would. */
    @After
    fun restart() {
        AppConstant.canOneLogin = atStart
    }

    companion object {
        /**
         * Read once when the companion loads, before any test method has signed in.
         */
        private val atStart = AppConstant.canOneLogin
    }

    private fun started(a: android.app.Activity) = nextStarted(a)?.component?.className

    @Test
    fun agreeRecordsConsentRegistersPushAndOpensLogin() {
        val a = Robolectric.buildActivity(AgreeMentActivity::class.java).setup().get()
        // Agreeing must store FIRST as 1 and move on to the login start screen.
        a.findViewById<View>(R.id.btnAgree).performClick()
        assertEquals(1, RxSPTool.getInt(a, AppConstant.FIRST))
        assertEquals(LoginStartActivity::class.java.name, started(a))
        var token: String? = null
        // A sticky subscription also receives a PushMsg posted before it subscribed. The test
        // waits until one carries a non-empty device token.
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<PushMsg>() {
            override fun onEvent(t: PushMsg) {
                token = t.deviceToken
            }
        })
        assertTrue(waitFor { !token.isNullOrEmpty() })
    }

    @Test
    fun consentLaterLaunchCancelDialogAndLinks() {
        val a = Robolectric.buildActivity(AgreeMentActivity::class.java).setup().get()
        // Without a stored FIRST the screen stays put. Cancelling shows a confirm dialog, and the
        // privacy link starts a page carrying its url.
        assertEquals(null, started(a))
        a.findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        a.findViewById<View>(R.id.tvYinSi).performClick()
        assertEquals(ServiceManager.YINSI, nextStarted(a)!!.getStringExtra("url"))
        // Once FIRST is 1, a new consent screen moves straight on to the login start screen.
        RxSPTool.putInt(app, AppConstant.FIRST, 1)
        val later = Robolectric.buildActivity(AgreeMentActivity::class.java).setup().get()
        assertEquals(LoginStartActivity::class.java.name, started(later))
    }

    @Test
    fun webActivityShowsItsUrlAndTitle() {
        // The web screen must load the url extra into its WebView and show the title extra.
        val intent = Intent(app, WebActivity::class.java).putExtra("url", ServiceManager.USERR).putExtra("title", "用户协议")
        val a = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals(ServiceManager.USERR, shadowOf(a.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("用户协议", a.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun loginStartNeedsTheBoxAndOffersLinks() {
        val a = Robolectric.buildActivity(LoginStartActivity::class.java).setup().get()
        // With the agreement box unchecked, the phone button only shows a toast. Once the box is
        // checked, it opens LoginActivity.
        a.findViewById<View>(R.id.btnPhone).performClick()
        assertEquals("请同意用户协议及隐私协议", TestApi.toast())
        assertEquals(null, started(a))
        a.findViewById<CheckBox>(R.id.cbUser).isChecked = true
        a.findViewById<View>(R.id.btnPhone).performClick()
        assertEquals(LoginActivity::class.java.name, started(a))
        a.findViewById<View>(R.id.tv_userText).performClick()
        assertEquals(ServiceManager.USERR, nextStarted(a)!!.getStringExtra("url"))
    }

    @Test
    fun oneClickLoginSignsInAndAStoredTokenSkipsLogin() {
        // The quicklogin.phone property supplies the number for one-click login. It is cleared in
        // finally so later tests do not sign in on their own.
        System.setProperty("quicklogin.phone", "13700000001")
        try {
            val a = Robolectric.buildActivity(LoginStartActivity::class.java).setup().get()
            assertTrue(waitFor { a.isFinishing })
            assertEquals(MainActivity::class.java.name, started(a))
            assertEquals("13700000001", RxSPTool.getString(a, AppConstant.USERPHONE))
        } finally {
            System.clearProperty("quicklogin.phone")
        }
        // The token that sign-in saved under Authorization. With AppConstant.Token blanked, a new
        // start screen must read it back and go straight to the main screen.
        val token = RxSPTool.getString(app, "Authorization")
        AppConstant.Token = ""
        val again = Robolectric.buildActivity(LoginStartActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, started(again))
        assertEquals(token, AppConstant.Token)
    }

    @Test
    fun loginChecksThePhoneNumber() {
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val phone = a.findViewById<EditText>(R.id.et_login_phone)
        val send = a.findViewById<View>(R.id.btn_get_code)
        // With the box unchecked, even a valid number starts nothing.
        phone.setText("13800000002")
        send.performClick()
        assertEquals(null, started(a))
        a.findViewById<CheckBox>(R.id.cbUser).isChecked = true
        // Empty and seven-digit numbers are refused. The padded eleven-digit number passes, and
        // the phone extra holds it trimmed.
        for (bad in listOf("", "1380000")) {
            phone.setText(bad)
            send.performClick()
            assertEquals(null, started(a))
        }
        phone.setText(" 13800000002 ")
        send.performClick()
        val next = nextStarted(a)!!
        assertEquals(VerificationActivity::class.java.name, next.component!!.className)
        assertEquals("13800000002", next.getStringExtra("phone"))
    }

    /**
     * The code view's first child is its EditText; setting the whole code there fills it in one
     * step.
     */
    private fun typeCode(a: VerificationActivity, code: String) =
        ((a.findViewById<ViewGroup>(R.id.verify_code_view)).getChildAt(0) as EditText).setText(code)

    @Test
    fun verificationSendsTheCodeAndSignsIn() {
        val phone = "13900000003"
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Opening the verification screen requests a code with no tap. The wait covers both the
        // server recording the code and the send button being disabled.
        val a = Robolectric.buildActivity(VerificationActivity::class.java, Intent(app, VerificationActivity::class.java).putExtra("phone", phone)).setup().get()
        assertTrue(waitFor { TestApi.server.state.lastCode(phone) != null && !a.findViewById<View>(R.id.tvGetCode).isEnabled })
        typeCode(a, TestApi.server.state.lastCode(phone))
        assertTrue(waitFor { a.isFinishing })
        // A successful check also finishes the login screen that was opened first.
        assertTrue(login.isFinishing)
        assertEquals(MainActivity::class.java.name, started(a))
        assertEquals(phone, RxSPTool.getString(a, AppConstant.USERPHONE))
        // The token must be saved under Authorization and must not be empty.
        assertEquals(AppConstant.Token, RxSPTool.getString(a, "Authorization"))
        assertTrue(AppConstant.Token.isNotEmpty())
    }

    @Test
    fun aWrongCodeShowsTheServersMessageAndStoresNothing() {
        val phone = "13900000004"
        val a = Robolectric.buildActivity(VerificationActivity::class.java, Intent(app, VerificationActivity::class.java).putExtra("phone", phone)).setup().get()
        assertTrue(waitFor { TestApi.server.state.lastCode(phone) != null })
        // A code sure to differ from the one sent: 111111 if the server sent 000000, else 000000.
        val wrong = if (TestApi.server.state.lastCode(phone) == "000000") "111111" else "000000"
        typeCode(a, wrong)
        // The toast repeats the server's message; no token is stored and no screen starts.
        assertTrue(waitFor { TestApi.toast() == "验证码错误" })
        assertEquals("", RxSPTool.getString(a, "Authorization"))
        assertEquals(null, started(a))
    }
}
