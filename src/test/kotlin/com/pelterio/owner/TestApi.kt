package com.pelterio.owner

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.gson.JsonObject
import com.pelterio.owner.base.AppConstant
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The stand-in server for the tests (one per test sandbox) and waiting on the main looper. */
object TestApi {
    val server: StandInServer by lazy {
        StandInServer.start(0).also { System.setProperty("api.base", it.baseUrl()) }
    }

    /** Runs the main looper until done() holds, a few seconds at most (HTTP answers arrive there). */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Signs the phone's user in straight through the server's state (creating it); returns the user. */
    fun signIn(phone: String): JsonObject {
        val st = server.state
        val user = st.user(phone) ?: JsonObject().apply {
            addProperty("userId", st.nextId("users").toString())
            addProperty("username", phone)
            addProperty("realName", "")
            st.table("users").add(this)
        }
        AppConstant.Token = "test-$phone"
        st.tokens[AppConstant.Token] = user
        return user
    }
}
