/*
 * Drives the app's settings-related screens under Robolectric against the server that TestApi
 * starts: the settings page, the permission pages, closing the account, feedback, evaluations and
 * frequent routes. The tests that sign in each use a different phone number, so rows one test adds
 * to the shared server state do not match another test's user. Each test builds activities, clicks
 * their views and reads the intents they start through nextStarted. HTTP replies are handled on
 * the main looper, so every check that depends on one goes through waitFor.
 */
package com.pelterio.owner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.blankj.rxbus.RxBus
import com.google.gson.JsonObject
import com.pelterio.owner.TestApi.nextStarted
import com.pelterio.owner.TestApi.server
import com.pelterio.owner.TestApi.signIn
import com.pelterio.owner.TestApi.waitFor
import com.pelterio.owner.api.ServiceManager
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.bean.ReFrePassBean
import com.pelterio.owner.http.HttpCallBack
import com.pelterio.owner.http.OkHttp
import com.pelterio.owner.ui.activity.CancleCodeActivity
import com.pelterio.owner.ui.activity.CancleUserActivity
import com.pelterio.owner.ui.activity.ContenManageActivity
import com.pelterio.owner.ui.activity.IdeaActivity
import com.pelterio.owner.ui.activity.LoginStartActivity
import com.pelterio.owner.ui.activity.PermissionActivity
import com.pelterio.owner.ui.activity.SeetingActivity
import com.pelterio.owner.ui.activity.SystemPermissionActivity
import com.pelterio.owner.ui.activity.SystemPermissionSetActivity
import com.pelterio.owner.ui.activity.wallet.PasswordActivity
import com.pelterio.owner.ui.activity.wallet.SetPassWordActivity
import com.pelterio.owner.ui.activity.wallet.UpdatePassWordActivity
import com.pelterio.owner.ui.activity.waymanage.AlwaysUseActivity
import com.pelterio.owner.ui.activity.waymanage.NewWayActivity
import com.vondear.rxtool.RxAppTool
import com.vondear.rxtool.RxSPTool
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.app.album.AlbumActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** [I]: permissions, closing the account, feedback, evaluations and frequent routes. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Touching server starts the shared server lazily on first use and sets the api.base property
     * to its URL, before any activity is built.
     */
    @Before
    fun server() {
        server
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The intent defaults to
     * a plain one for the class, and a captured started intent can be passed in to open a screen
     * the way the app did.
     */
    private fun <T : Activity> open(c: Class<T>, intent: Intent = Intent(app, c)) = Robolectric.buildActivity(c, intent).setup().get()

    /** Signs in and stores the phone as the login screens do. */
    private fun signedIn(phone: String): String {
        signIn(phone)
        RxSPTool.putString(app, AppConstant.USERPHONE, phone)
        // Returns the token that signIn set, which is test- followed by the phone, so a test can
        // later check that it was cleared or put it back.
        return AppConstant.Token
    }

    /**
     * Pops the next intent the activity started and gives its target class name, or null when
     * nothing was started. Each call consumes one intent, so a second call sees the following one.
     */
    private fun started(a: Activity) = nextStarted(a)?.component?.className

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Measure specs of 0 mean unbounded. The 1000 by 4000 layout makes the adapter bind its rows,
     * so childCount reflects them. The id defaults to the shared list id rclView.
     */
    private fun rows(a: Activity, id: Int = R.id.rclView) = a.findViewById<RecyclerView>(id)!!.apply { measure(0, 0); layout(0, 0, 1000, 4000) }

    @Test
    fun settingsShowPhoneAndVersionRouteTheRowsAndLogOut() {
        signedIn("13500000034")
        // A version record whose versionNumber, 9.0.0, is what the update dialog must later show.
        val newer = JsonObject().apply {
            addProperty("appLogo", 2); addProperty("terminalId", 1); addProperty("versionNumber", "9.0.0")
            addProperty("updateContent", "新版本"); addProperty("whetherToForceUpdate", "0")
        }
        server.state.table("versions").add(newer)
        val screen = Robolectric.buildActivity(SeetingActivity::class.java).setup()
        val a = try {
            screen.get().also { a ->
                assertTrue(waitFor { a.findViewById<View>(R.id.tvIsNewVersion).visibility == View.VISIBLE })
                // Tapping the current-version row opens the update dialog, which carries the new
                // version number.
                a.findViewById<View>(R.id.rlNowVersion).performClick()
                assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvVerSionCode)?.text == "9.0.0" })
            }
        } finally {
            // The record is removed in finally, so even a failed check leaves the shared versions
            // table without it for later tests.
            server.state.table("versions").remove(newer)
        }
        assertEquals("13500000034", text(a, R.id.tvUserPhone))
        assertEquals(RxAppTool.getAppVersionName(a), text(a, R.id.tvVersionCode))
        // Each row must start its screen. Because started pops the intent, every pair checks only
        // the click just made.
        for ((row, screen) in listOf(R.id.rlMySetPassWord to SetPassWordActivity::class, R.id.rlCancle to CancleUserActivity::class,
                R.id.rlPermission to PermissionActivity::class, R.id.rlUpDatePassWord to UpdatePassWordActivity::class)) {
            a.findViewById<View>(row).performClick()
            assertEquals(screen.java.name, started(a))
        }
        // The user-agreement row and the privacy row each start a page screen whose url extra is
        // their address.
        for ((row, url) in listOf(R.id.rlUserText to ServiceManager.USERR, R.id.rlYinSi to ServiceManager.YINSI)) {
            a.findViewById<View>(row).performClick()
            assertEquals(url, nextStarted(a)!!.getStringExtra("url"))
        }
        // The pay password set as the wallet's screen sets it, then its event: the row now opens the password screen.
        OkHttp.post(ServiceManager.setPassWord).add("psaaword", "e14fcd72fc01736928c70c08a0328de5").buildByJson(object : HttpCallBack<String>() {
            // The success handler posts the same event the wallet flow posts. The error handler
            // drops failures, in which case the waitFor below times out.
            override fun success(t: String) = RxBus.getDefault().post(ReFrePassBean())

            override fun error(err: String) = Unit
        })
        // Until state becomes 1, the pay-password row keeps opening SetPassWordActivity, as
        // checked above.
        assertTrue(waitFor { a.state == "1" })
        a.findViewById<View>(R.id.rlMySetPassWord).performClick()
        assertEquals(PasswordActivity::class.java.name, started(a))
        // Logging out must start the login screen and blank AppConstant.Token.
        a.findViewById<View>(R.id.btnOutLogin).performClick()
        assertEquals(LoginStartActivity::class.java.name, started(a))
        assertEquals("", AppConstant.Token)
        // The event is posted once more after the screen is destroyed; the test fails if that post
        // throws.
        screen.pause().stop().destroy()
        RxBus.getDefault().post(ReFrePassBean())
    }

    @Test
    fun permissionsShowTheirStateAndOpenTheSystemSettings() {
        val privacy = open(PermissionActivity::class.java)
        privacy.findViewById<View>(R.id.rlSystemPermission).performClick()
        assertEquals(SystemPermissionActivity::class.java.name, started(privacy))
        // Only the camera permission is granted. The photo row therefore reads as allowed, while
        // the address row, whose permission is not granted, shows the settings link text.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val list = open(SystemPermissionActivity::class.java)
        assertEquals("已允许", text(list, R.id.tvPhoto))
        assertEquals("权限设置", text(list, R.id.tvAddressAgree))
        // The address row passes ADDRESS as the TAG extra, and the detail screen opened with that
        // same intent shows the address permission title.
        list.findViewById<View>(R.id.rlAddress).performClick()
        val next = nextStarted(list)!!
        assertEquals("ADDRESS", next.getStringExtra("TAG"))
        val set = open(SystemPermissionSetActivity::class.java, next)
        assertEquals(app.getString(R.string.permission_address_title), text(set, R.id.tvPermissionTtile))
        // After ivShow is tapped, the explanation text must be visible.
        set.findViewById<View>(R.id.ivShow).performClick()
        assertEquals(View.VISIBLE, set.findViewById<View>(R.id.tvMessageSafe).visibility)
        // tvToSet opens the system's per-app details page, addressed by a package: URI of this
        // app.
        set.findViewById<View>(R.id.tvToSet).performClick()
        val settings = nextStarted(set)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun closingTheAccountNeedsTheSmsCodeAndSignsOut() {
        val phone = "13500000031"
        val token = signedIn(phone)
        val apply = open(CancleUserActivity::class.java)
        // Confirming the dialog's positive button must finish the request screen and start the
        // code step.
        apply.findViewById<View>(R.id.btnCancle).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { apply.isFinishing })
        assertEquals(CancleCodeActivity::class.java.name, started(apply))

        val step = open(CancleCodeActivity::class.java)
        assertEquals(phone, text(step, R.id.tvPhone))
        // Asking for a code makes the server record one for the phone, and the button must then be
        // disabled.
        step.findViewById<View>(R.id.tvGetCode).performClick()
        assertTrue(waitFor { server.state.lastCode(phone) != null })
        assertTrue(waitFor { !step.findViewById<View>(R.id.tvGetCode).isEnabled })
        val code = server.state.lastCode(phone)
        // Picks a code that is sure to differ from the real one: 111111 when the server sent
        // 000000, else 000000.
        step.findViewById<EditText>(R.id.etCode).setText(if (code == "000000") "111111" else "000000")
        step.findViewById<View>(R.id.btnSure).performClick()
        assertTrue(waitFor { TestApi.toast() == "验证码错误" })
        // A rejected code must leave the token unchanged.
        assertEquals(token, AppConstant.Token)

        // With the right code the account is gone: the screen finishes into login, the token is
        // blanked and the server no longer has the user.
        step.findViewById<EditText>(R.id.etCode).setText(code)
        step.findViewById<View>(R.id.btnSure).performClick()
        assertTrue(waitFor { step.isFinishing })
        assertEquals(LoginStartActivity::class.java.name, started(step))
        assertEquals("", AppConstant.Token)
        assertNull(server.state.user(phone))
        // The old token is restored, yet opening the evaluations screen must give the sign-in
        // toast, because the server no longer has the user behind that token.
        AppConstant.Token = token
        open(ContenManageActivity::class.java)
        assertTrue(waitFor { TestApi.toast() == "请先登录" })
    }

    @Test
    fun feedbackNeedsATextAndIsSentWithItsTypeAndUpToThreePhotos() {
        signIn("13500000032")
        val a = open(IdeaActivity::class.java)
        // The table size before sending; the new feedback row is read at this index afterwards.
        val before = server.state.table("opinions").size
        // Sending without text is refused with a toast straight away, with no wait for a reply.
        a.findViewById<View>(R.id.btnSend).performClick()
        assertEquals("请输入反馈内容", TestApi.toast())
        // A small real JPEG in the cache directory, fed back as the album pick on every pass.
        val photo = File(a.cacheDir, "photo.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Each pass opens the album from the add button and builds the album screen from that
        // intent, so its static sResult callback can be invoked with the photo. The image list
        // must then hold n rows.
        for (n in 1..3) {
            a.findViewById<View>(R.id.ivAddImg).performClick()
            Robolectric.buildActivity(AlbumActivity::class.java, nextStarted(a)).setup()
            AlbumActivity.sResult!!.onAction(arrayListOf(AlbumFile().apply { path = photo.path }))
            assertTrue(waitFor { rows(a, R.id.rclImg).childCount == n })
        }
        // At three photos the add button is hidden; removing the first photo brings it back.
        assertEquals(View.GONE, a.findViewById<View>(R.id.ivAddImg).visibility)
        rows(a, R.id.rclImg).getChildAt(0).findViewById<View>(R.id.ivImageClose).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ivAddImg).visibility)
        // rbType2 must be sent as opinionType 2 together with its tag.
        a.findViewById<View>(R.id.rbType2).performClick()
        a.findViewById<EditText>(R.id.etContent).setText("地图定位不准")
        a.findViewById<View>(R.id.btnSend).performClick()
        assertTrue(waitFor { a.isFinishing })
        val sent = server.state.table("opinions")[before]
        // Each url is the server base URL plus /files/pic?id= and the picture id. The sent record
        // must name the last two picture records as imgOne and imgTwo and leave imgThree empty.
        val urls = server.state.table("pictures").takeLast(3).map { server.baseUrl() + "/files/pic?id=" + it["id"].asString }
        assertEquals(listOf("2", "使用问题", "地图定位不准", urls[1], urls[2], ""),
                listOf("opinionType", "opinionTag", "opinionContent", "imgOne", "imgTwo", "imgThree").map { sent[it].asString })
    }

    @Test
    fun evaluationsShowStarsAndLabels() {
        // The server's data for this phone must yield exactly two evaluations. The first one shows
        // its title, five stars and two labels.
        signIn("13500000010")
        val a = open(ContenManageActivity::class.java)
        assertTrue(waitFor { rows(a).childCount == 2 })
        val first = rows(a).getChildAt(0)
        assertEquals("非常满意，无可挑剔", first.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(5f, first.findViewById<RatingBar>(R.id.rbStart).rating)
        assertEquals(listOf("准时到达", "服务热情"), first.findViewById<LabelsView>(R.id.lab_class).labels)
    }

    /** Picks province index p (then its first city and district) in the open region picker. */
    private fun pick(p: Int) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup
        // all lists a view and all its descendants depth first. first then finds the earliest
        // NumberPicker and the button whose text is the confirm label, wherever they sit in the
        // dialog.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        (all(root).first { it is NumberPicker } as NumberPicker).value = p
        all(root).first { it is Button && it.text == "确定" }.performClick()
    }

    @Test
    fun frequentRoutesAreAddedAndEdited() {
        signIn("13500000033")
        val list = open(AlwaysUseActivity::class.java)
        list.findViewById<View>(R.id.btnAddWay).performClick()
        assertEquals(NewWayActivity::class.java.name, started(list))
        val add = open(NewWayActivity::class.java)
        // Saving with no addresses gives a toast. The test then waits for the latest dialog to
        // close, so the picker dialogs opened next become the latest ones that pick reads.
        add.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("请选择起始地和目的地", TestApi.toast())
        assertTrue(waitFor { !ShadowDialog.getLatestDialog().isShowing })
        add.findViewById<View>(R.id.tvStartAddress).performClick()
        // Province indexes 0 and 1 fill the start and end fields with full province, city and
        // district names.
        pick(0)
        add.findViewById<View>(R.id.tvEndAddress).performClick()
        pick(1)
        assertEquals("湖北省武汉市江岸区", text(add, R.id.tvEndAddress))
        add.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(waitFor { add.isFinishing })

        // A freshly opened list must show the one saved route with its start address.
        val again = open(AlwaysUseActivity::class.java)
        assertTrue(waitFor { rows(again).childCount == 1 && rows(again).getChildAt(0).findViewById<TextView>(R.id.tvAlwaysStart) != null })
        assertEquals("河南省郑州市金水区", rows(again).getChildAt(0).findViewById<TextView>(R.id.tvAlwaysStart).text.toString())
        // Tapping the row starts the edit screen. Opening that intent must prefill the start
        // address.
        rows(again).getChildAt(0).performClick()
        val edit = open(NewWayActivity::class.java, nextStarted(again)!!)
        assertTrue(waitFor { text(edit, R.id.tvStartAddress) == "河南省郑州市金水区" })
        TestApi.settle() // the regions arrive in their own reply, which the picker needs
        edit.findViewById<View>(R.id.tvEndAddress).performClick()
        // The end is changed to province index 2. The user must still have exactly one route, now
        // ending there, so saving edits the route instead of adding one.
        pick(2)
        edit.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(waitFor { edit.isFinishing })
        // Routes are matched to the user by the userId looked up from the phone.
        val ways = server.state.table("driverWays").filter { it["userId"].asString == server.state.user("13500000033")["userId"].asString }
        assertEquals(listOf("陕西省", "西安市", "雁塔区"), ways.single().let { w -> listOf("endAddrProvince", "endAddrCity", "endAddrDistrict").map { w[it].asString } })
    }
}
