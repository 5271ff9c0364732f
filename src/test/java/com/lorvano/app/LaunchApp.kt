package com.lorvano.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * The app's start as its users start it, with the Android host's part done by Robolectric:
 * `mvn -B test -Dtest=LaunchApp` (the plain `mvn -B test` leaves it out). It starts stubs/server on
 * the api_origin port, launches the activity that the manifest names as launcher, lets the looper
 * run and prints what each screen shows, following the screens the app opens until one waits for
 * the user.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @get:Rule val standIn = StandIn()

    @Test
    fun start() {
        val app = standIn.app
        println("stubs/server on ${standIn.server.origin()}")
        // Starts from the manifest's launcher intent; each screen's started intent feeds the loop,
        // which ends when a screen starts nothing within the settle window.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            // The intent carries only the class name, so the activity type is resolved by
            // reflection.
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val screen = Robolectric.buildActivity(type, intent).setup().get()
            val next = settle(screen)
            println("== ${type.simpleName}")
            show(screen.window.decorView)
            // Only a dialog still showing is printed; the latest dialog may be one already
            // dismissed.
            ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.let { d ->
                println("  [dialog] ${shadowOf(d).title}: ${shadowOf(d).message ?: ""}")
                // -1, -2 and -3 are BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL; only
                // buttons on screen are printed.
                for (b in intArrayOf(-1, -2, -3)) d.getButton(b)?.takeIf { it.isShown }?.let { println("  [button] ${it.text}") }
            }
            if (next == null) println("== ${type.simpleName} waits for the user")
            intent = next
        }
    }

    /** Runs the looper (and its clock) until the screen opens another, or has stood still for two seconds. */
    private fun settle(screen: Activity): Intent? {
        // The two seconds are wall-clock time, while each turn moves the looper clock 100 ms, so
        // delayed posts run ahead of real time.
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(screen).nextStartedActivity?.let { return it }
            // The pause gives background threads time to post their results to the looper.
            Thread.sleep(20)
        }
        return null
    }

    /** The texts on screen, one line per view; a group of plain texts (a card, a keyboard row) on one line. */
    private fun show(view: View, indent: String = "  ") {
        // A hidden view is skipped together with everything under it.
        if (!view.isShown) return
        if (view is TextView) {
            val hint = if (view is EditText && view.hint != null) "[${view.hint}] " else ""
            if (view.text.isNotBlank() || hint.isNotEmpty()) println(indent + hint + view.text)
        } else if (view is ViewGroup) {
            val children = (0 until view.childCount).map { view.getChildAt(it) }.filter { it.isShown }
            // EditText is kept out so its hint goes through the single-view branch; a group with
            // one child or mixed children is walked instead.
            if (children.size > 1 && children.all { it is TextView && it !is EditText }) {
                println(indent + children.joinToString("  ") { (it as TextView).text })
            } else children.forEach { show(it, indent) }
        }
    }
}
