/*
 * Starts the server from TestApi and prints its base URL. It then opens the activity named by the
 * app's launch intent and prints the text of each visible, non-empty TextView on that screen,
 * walking the view tree depth first.
 */
package com.pelterio.owner

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Not a test: README's start command. Opens the launcher activity and prints the texts on its screen. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        println("stand-in server: " + TestApi.server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<android.app.Activity>, launch).setup().get()
        println("screen: " + activity.javaClass.simpleName)
        fun texts(v: View) {
            // isShown is false when the view or any of its ancestors is not visible, so hidden
            // texts are skipped.
            if (v is TextView && v.isShown && v.text.isNotEmpty()) println("  " + v.text)
            if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i))
        }
        texts(activity.window.decorView)
    }
}
