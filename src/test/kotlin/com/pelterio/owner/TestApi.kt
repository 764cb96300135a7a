package com.pelterio.owner

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.pelterio.owner.base.AppConstant
import com.pelterio.owner.http.OkHttp
import okhttp3.OkHttpClient
import com.vondear.rxtool.RxSPTool
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The stand-in server for the tests (one per test sandbox) and waiting on the main looper. */
object TestApi {
    val server: StandInServer by lazy {
        StandInServer.start(0).also { System.setProperty("api.base", it.baseUrl()) }
    }

    /** Runs the main looper until done() holds, ten seconds at most (HTTP answers arrive there). */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Waits until no HTTP call is in flight and runs the answers they posted, so that none reaches the next test. */
    fun settle() {
        val client = OkHttp::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient
        waitFor { client.dispatcher().runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Signs the phone's user in straight through the server's state (creating it with the fields
     * Accounts gives, then setting the given ones) as the login screens leave it: AppConstant.Token
     * and the stored profile. Returns the user.
     */
    fun signIn(phone: String, vararg fields: Pair<String, String>): JsonObject {
        val st = server.state
        val u = synchronized(st) {
            (st.user(phone) ?: JsonObject().apply {
                addProperty("userId", st.nextId("users").toString())
                for ((k, v) in listOf("username" to phone, "realName" to "", "idCardStatus" to "1", "companyStatus" to "0", "auditStatus" to "2"))
                    addProperty(k, v)
                st.table("users").add(this)
            }).apply { for ((k, v) in fields) addProperty(k, v) }
        }
        AppConstant.Token = "test-$phone"
        st.tokens[AppConstant.Token] = u
        val app = RuntimeEnvironment.getApplication()
        RxSPTool.putString(app, "Authorization", AppConstant.Token)
        for ((key, field) in listOf(AppConstant.IDCARDSTATUS to "idCardStatus", AppConstant.COMPANYSTATUS to "companyStatus",
                AppConstant.USERPHONE to "username", AppConstant.USERNAME to "realName", AppConstant.USERID to "userId"))
            RxSPTool.putString(app, key, u.get(field).asString)
        return u
    }

    /** Row i of a list, after laying the list out tall enough to hold all its rows. */
    fun row(list: RecyclerView, i: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 40000)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }
}
