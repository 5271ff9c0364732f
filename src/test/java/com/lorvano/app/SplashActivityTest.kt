/*
 * Launches SplashActivity and checks which screen it starts next, for different prefs and server
 * states. The states are: no device mode chosen yet, a changed app_version in the server's seed, a
 * saved token the server accepts or refuses, and a stopped server. There is no @Before here, so
 * each test sets up only what it needs. next and dialog move the main looper's clock forward in
 * 250 ms steps, within StandIn's bound, so the splash's own delays run out.
 */
package com.lorvano.app

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import com.lorvano.app.api.ApiProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stub.server.StubServer
import java.io.File
import java.time.Duration

/** The launcher: the first run's TV/phone choice, the update at start, the saved session's check. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * The stub server runs for each test. Nobody is signed in unless a test calls signIn.
     */
    @get:Rule val standIn = StandIn()

    /**
     * setup() takes the splash through create to resume, where it starts its checks.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** The next screen the activity starts; the clock runs on so that the app's own delays pass. */
    private fun next(from: Activity) = standIn.waitFor("the next screen") {
        // idle alone would not run delayed posts, so the clock is moved forward 250 ms on each
        // pass. nextStartedActivity pops the intent, so each call sees the start that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        shadowOf(from).nextStartedActivity
    }

    private fun dialog(title: String): AlertDialog = standIn.waitFor("the dialog '$title'") {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        // Matches only a dialog that is showing and has this title, so an earlier dialog that is
        // still the latest does not count.
        ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && shadowOf(it).title.toString() == title }
    }

    private fun newerVersion(force: Boolean = false) {
        // A device mode in the prefs lets the splash skip the setup screen.
        standIn.prefs().edit().putString("device_mode", "tv").commit()
        // Edits the seed's app_version object in place; the server builds its answers from that
        // seed.
        val version = standIn.server.store.seed.getAsJsonObject("app_version")
        version.addProperty("version_code", 45)
        version.addProperty("force_update", force)
    }

    @Test
    fun firstRunChoosesPhoneAndTheSignInUsesTheForm() {
        val splash = launch()
        // A first run with no device_mode in the prefs leads to SetupActivity.
        val setupIntent = next(splash)
        assertEquals(SetupActivity::class.java.name, setupIntent.component!!.className)
        val setup = Robolectric.buildActivity(SetupActivity::class.java, setupIntent).setup().get()
        setup.findViewById<View>(R.id.optionTv).performClick()
        assertEquals(View.VISIBLE, setup.findViewById<View>(R.id.optionTvCheck).visibility)
        setup.findViewById<View>(R.id.optionPhone).performClick()
        // Choosing phone after TV hides the TV check. INVISIBLE, not GONE, so the check keeps its
        // space.
        assertEquals(View.INVISIBLE, setup.findViewById<View>(R.id.optionTvCheck).visibility)
        setup.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        assertEquals("phone", standIn.prefs().getString("device_mode", null))

        // Hands Setup's OK result to the splash as if the setup screen had just closed.
        shadowOf(splash).receiveResult(setupIntent, Activity.RESULT_OK, null)
        val loginIntent = next(splash)
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        // In phone mode the login screen hides its keyboard panel, so the sign-in uses the form.
        assertEquals(View.GONE, login.findViewById<View>(R.id.keyboardPanel).visibility)
    }

    @Test
    fun aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        // FileProvider keeps the app's folders from its first use; Robolectric gives each test new ones.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        newerVersion()
        val splash = launch()
        // The positive button starts the download.
        dialog("Actualización disponible").getButton(BUTTON_POSITIVE).performClick()
        val install = next(splash)
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.lorvano.app.fileprovider", install.data!!.authority)
        val placeholder = File("stubs/server/media/lorvano-update.apk").readBytes()
        // The file saved in the cache must match the stub server's apk byte for byte.
        assertArrayEquals(placeholder, File(splash.cacheDir, "lorvano_update.apk").readBytes())
        // "Continuar" once the installer has opened: on into the app.
        dialog("¿Se abrió el instalador?").getButton(BUTTON_NEGATIVE).performClick()
        // Nobody is signed in, so going on leads to the login screen.
        assertEquals(LoginActivity::class.java.name, next(splash).component!!.className)
    }

    @Test
    fun masTardeGoesOnButAForcedUpdateOffersNoWayOn() {
        newerVersion()
        val later = launch()
        // "Más tarde" is the negative button, and it goes on to the login screen.
        dialog("Actualización disponible").getButton(BUTTON_NEGATIVE).performClick()
        assertEquals(LoginActivity::class.java.name, next(later).component!!.className)

        // Edits the same seed again, this time with force_update set to true.
        newerVersion(force = true)
        val forced = launch()
        val offer = dialog("Actualización disponible")
        assertEquals(View.GONE, offer.getButton(BUTTON_NEGATIVE).visibility)
        offer.onBackPressed()
        // Runs whatever the back press posted before checking that the dialog is still open.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(offer.isShowing)
        // No screen was started, so the forced offer leaves no way into the app.
        assertNull(shadowOf(forced).nextStartedActivity)
    }

    @Test
    fun aSavedSessionGoesToTheProfiles() {
        standIn.signIn()
        ApiProvider.setToken(null) // a new start of the app: the token comes back from its prefs
        // Running the app's onCreate again is what reads the token back from the prefs.
        standIn.app.onCreate()
        val splash = launch()
        assertEquals(ProfileSelectorActivity::class.java.name, next(splash).component!!.className)
    }

    @Test
    fun aRefusedTokenIsForgottenAndLeadsToTheSignIn() {
        standIn.signIn()
        // With its sessions cleared, the server refuses the saved token; the splash then drops jwt
        // from the prefs.
        standIn.server.store.sessions.clear()
        val splash = launch()
        assertEquals(LoginActivity::class.java.name, next(splash).component!!.className)
        assertNull(standIn.prefs().getString("jwt", null))
    }

    @Test
    fun withoutTheServerReintentarChecksAgain() {
        standIn.signIn()
        val server = standIn.server
        // The port is kept because the app's api_origin fixes it, and the new server must listen
        // on it.
        val port = server.port()
        server.stop()
        val splash = launch()
        val retry = dialog("No se pudo verificar tu cuenta")
        assertEquals("Sin conexión con el servidor. Verifica tu internet.", shadowOf(retry).message.toString())

        // The server is back, with the session it had.
        standIn.server = StubServer.start(port)
        // Copies the stopped server's sessions, so the saved token is accepted again on the retry.
        standIn.server.store.sessions.putAll(server.store.sessions)
        retry.getButton(BUTTON_POSITIVE).performClick()
        assertEquals(ProfileSelectorActivity::class.java.name, next(splash).component!!.className)
    }
}
