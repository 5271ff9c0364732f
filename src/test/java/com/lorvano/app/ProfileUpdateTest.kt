/*
 * Tests the update entry on ProfileActivity against the stub server's app_version record. A first
 * check reports the installed 4.4. The test then raises the seed to 4.5, so a new screen reports
 * it as available. A second tap downloads the APK into the cache and starts the package installer
 * with a FileProvider uri. Pauses in the download run on the main looper, so advanceUntil moves
 * Robolectric's clock while it polls.
 */
package com.lorvano.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

/** The app update from the account screen: "check for update" asks app-version; a second tap downloads the APK and opens the installer. */
@RunWith(RobolectricTestRunner::class)
class ProfileUpdateTest {
    @get:Rule val standIn = StandIn()

    /** Runs the main looper with its clock moving (the download's pauses are on it) until [check] holds; fails after StandIn's bound. */
    private fun advanceUntil(what: String, check: () -> Boolean) {
        // The deadline is in real time, while each pass moves the looper's clock 100 ms. A wait
        // that needs many seconds of emulated time therefore still finishes quickly.
        val end = System.currentTimeMillis() + StandIn.BOUND_MS
        while (!check()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The short real sleep lets work on other threads make progress between passes.
            Thread.sleep(10)
        }
    }

    /**
     * Null when no dialog has been shown yet, otherwise the newest dialog's title as a string.
     */
    private fun dialogTitle() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title.toString() }

    @Test
    fun theCheckShowsTheVersionAndASecondTapDownloadsAndInstallsIt() {
        // FileProvider keeps the app's folders from its first use; Robolectric gives each test new ones.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        standIn.signIn()
        standIn.pickProfile()
        var screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        var status = screen.findViewById<TextView>(R.id.updateSubtitle)
        screen.findViewById<View>(R.id.menuUpdate).performClick()
        // Checked right after the tap, before the server's answer arrives.
        assertEquals("Verificando...", status.text.toString())
        standIn.until("the check") { status.text.startsWith("v") }
        assertEquals("v4.4 instalada — Toca para reinstalar", status.text.toString())

        // Editing the seed object in place changes what the stub server answers from now on. With
        // version code 45 the next check reports 4.5 as available instead of offering a reinstall.
        val version = standIn.server.store.seed.getAsJsonObject("app_version")
        version.addProperty("version_code", 45)
        version.addProperty("version_name", "4.5")
        // A new screen is built so the second check starts from a fresh activity.
        screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        status = screen.findViewById(R.id.updateSubtitle)
        screen.findViewById<View>(R.id.menuUpdate).performClick()
        standIn.until("the check") { status.text.startsWith("v") }
        assertEquals("v4.5 disponible — Toca para instalar", status.text.toString())

        // Once an update is known, the same entry starts the download instead of checking again.
        screen.findViewById<View>(R.id.menuUpdate).performClick()
        assertEquals("Actualizando Miravisor", dialogTitle())
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below can still
        // take it.
        advanceUntil("the installer") { shadowOf(screen).peekNextStartedActivity() != null }
        val install = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.lorvano.app.fileprovider", install.data!!.authority)
        // The cached file must match the APK the stub serves, byte for byte.
        assertArrayEquals(File("stubs/server/media/lorvano-update.apk").readBytes(), File(screen.cacheDir, "lorvano_update.apk").readBytes())
        // The question whether the installer opened only comes after more emulated time has
        // passed.
        advanceUntil("the retry offer") { dialogTitle() == "¿Se abrió el instalador?" }
    }
}
