package com.pelterio.owner

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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

    /** Signs a user of this phone in: a user and token in the server's state, the token in the app. */
    fun signIn(phone: String) {
        val user = JsonObject().apply { addProperty("userId", phone); addProperty("username", phone) }
        AppConstant.Token = "token-$phone"
        synchronized(server.state) {
            server.state.table("users").add(user)
            server.state.tokens[AppConstant.Token] = user
        }
    }

    /** Row i of a list, after laying the list out tall enough to hold all its rows. */
    fun row(list: RecyclerView, i: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 40000)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }
}
