/*
 * Robolectric tests of ProfileActivity opened with no extras, after StandIn signs in through the
 * API and stores a chosen profile. Each test waits until the account email is shown, then drives
 * the menu rows, answers the dialogs they open and checks toasts, view text and started intents.
 * Changes are confirmed against the stub server's seed store (PINs), the preferences (adult flag,
 * remembered password, session) and real API calls (password change). ProfileSelectorActivity is
 * built from the intent the screen starts, to check how it treats a profile PIN.
 */
package com.lorvano.app

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.openPassword
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.AccountLoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import stub.server.Store

/** The account screen (profile PIN, account details, adult content, password, profile switch, admin log) as the homes' profile button opens it (no extras). */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    /**
     * Starts the stub server and keystore provider before each test and resets ApiProvider
     * afterwards.
     */
    @get:Rule val standIn = StandIn()

    /** Signs in, picks a profile, opens the account screen and waits until the account has loaded. */
    private fun openAccount(code: String = "LV1001", password: String = "clave123", profile: Int = 11, name: String = "Ana"): ProfileActivity {
        // Signs in straight through the API rather than the sign-in screen; the defaults are the
        // seed account's main profile 11.
        standIn.signIn(code, password)
        standIn.pickProfile(profile, name)
        return reopenAccount()
    }

    private fun reopenAccount(): ProfileActivity {
        // Built with no intent, as the homes' profile button opens it.
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The email is shown only once the account has come back from the server, so it serves as
        // the loaded signal.
        standIn.until("the account") { screen.text(R.id.profileEmail).isNotEmpty() }
        return screen
    }

    private fun ProfileActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun ProfileActivity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Waits until the latest toast has exactly this text; an earlier toast with the same text
     * would also satisfy it.
     */
    private fun toastIs(text: String) = standIn.until("the toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }
    /**
     * Reads the PIN straight from the server's seed data for account LV1001, for the profile with
     * this id; first throws if no such profile exists.
     */
    private fun pinOf(id: Int) = Store.str(standIn.server.store.accountByCode("LV1001").getAsJsonArray("profiles")
        .map { it.asJsonObject }.first { it.get("id").asInt == id }, "pin")

    @Test
    fun showsTheAccountItsProfileAndReseller() {
        val screen = openAccount()
        assertEquals("Ana Torres", screen.text(R.id.profileName))
        assertEquals("ana@example.com", screen.text(R.id.profileEmail))
        assertEquals("Codigo: LV1001", screen.text(R.id.profileAccountCode))
        assertEquals("Perfil: Ana", screen.text(R.id.profileActiveProfile))
        assertEquals("Expira: 2099-12-31", screen.text(R.id.profileExpires))
        assertEquals(0xFF4CAF50.toInt(), screen.findViewById<TextView>(R.id.profileExpires).currentTextColor)
        assertEquals("2 dispositivos", screen.text(R.id.profileConnections))
        assertEquals("PIN configurado", screen.text(R.id.menuParentalSubtitle))
        assertEquals("Carlos Vendedor", screen.text(R.id.sellerName))
        screen.click(R.id.sellerPhoneRow)
        assertEquals("tel:+593 99 123 4567", shadowOf(screen).nextStartedActivity.data.toString())
    }

    @Test
    fun aProfilePinIsSetThenAskedForByTheSelectorAndRemoved() {
        var screen = openAccount()
        standIn.until("the PIN state") { screen.text(R.id.profilePinSubtitle) == "Protege tu perfil con un PIN" }
        screen.click(R.id.menuProfilePin)
        // A two-digit answer is refused with a toast; only the four-digit one that follows is
        // stored.
        answerDialog("12")
        toastIs("El PIN debe tener 4 dígitos")
        screen.click(R.id.menuProfilePin)
        answerDialog("4321")
        toastIs("PIN configurado")
        assertEquals("PIN activo — toca para cambiar o quitar", screen.text(R.id.profilePinSubtitle))
        // The PIN reached the server, not only the screen's subtitle.
        assertEquals("4321", pinOf(11))

        // "Cambiar perfil" opens the selector, which now asks for Ana's PIN.
        screen.click(R.id.menuSwitchProfile)
        var selector = Robolectric.buildActivity(ProfileSelectorActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // Tiles carry the profile id as their tag; the first child of the tile is the clickable
        // avatar.
        var avatar = standIn.waitFor("Ana's tile") { views(selector.profilesContainer).firstOrNull { it.tag == 11 } as LinearLayout? }.getChildAt(0)
        avatar.performClick()
        // With a PIN set, the avatar opens a dialog titled for that profile instead of starting
        // the home.
        assertEquals("Perfil de Ana", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())

        // A fresh screen reloads the PIN state from the server before the PIN is removed.
        screen = reopenAccount()
        standIn.until("the PIN state") { screen.text(R.id.profilePinSubtitle).startsWith("PIN activo") }
        screen.click(R.id.menuProfilePin)
        // An empty answer removes the PIN rather than being refused as too short.
        answerDialog("")
        toastIs("PIN eliminado")
        assertNull(pinOf(11))
        screen.click(R.id.menuSwitchProfile)
        selector = Robolectric.buildActivity(ProfileSelectorActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        avatar = standIn.waitFor("Ana's tile") { views(selector.profilesContainer).firstOrNull { it.tag == 11 } as LinearLayout? }.getChildAt(0)
        avatar.performClick()
        // Without a PIN, the avatar goes straight to the home.
        assertEquals(InicioBrowseActivity::class.java.name, shadowOf(selector).nextStartedActivity.component!!.className)
    }

    @Test
    fun adultContentUnlocksOnlyWithTheAccountPinAndLocksAtOnce() {
        val screen = openAccount()
        // The adult flag lives in the "lorvano" preferences file, not in the "lorvano_app" file
        // that StandIn.prefs opens.
        val adult = standIn.app.getSharedPreferences("lorvano", 0)
        screen.click(R.id.menuParental)
        // A wrong account PIN leaves the content locked, both on screen and in the flag.
        answerDialog("9999")
        toastIs("PIN incorrecto")
        assertTrue(screen.text(R.id.adultStatus).startsWith("Bloqueado"))
        assertFalse(adult.getBoolean("adult_unlocked", false))

        screen.click(R.id.menuParental)
        answerDialog("0000")
        toastIs("Contenido adulto desbloqueado")
        assertTrue(screen.text(R.id.adultStatus).startsWith("Desbloqueado"))
        assertTrue(adult.getBoolean("adult_unlocked", false))

        // Locking again asks for no PIN: no dialog is answered before the toast.
        screen.click(R.id.menuParental)
        toastIs("Contenido adulto bloqueado")
        assertTrue(screen.text(R.id.adultStatus).startsWith("Bloqueado"))
        // The default is true, so this passes only if false was actually written.
        assertFalse(adult.getBoolean("adult_unlocked", true))
    }

    @Test
    fun thePasswordChangesOnlyWithTheCurrentOneAndSignsInAfterwards() {
        val screen = openAccount()
        screen.click(R.id.menuPassword)
        // "corta" has five characters, one short of the six required, so the change is refused
        // before the current password counts.
        answerPasswords("clave123", "corta")
        toastIs("La nueva contraseña debe tener al menos 6 caracteres")
        screen.click(R.id.menuPassword)
        answerPasswords("otra999", "nueva456")
        toastIs("Contraseña actual incorrecta")
        screen.click(R.id.menuPassword)
        answerPasswords("clave123", "nueva456")
        toastIs("Contraseña actualizada")
        // The sign-in screen fills in the remembered password, which is now the new one.
        assertEquals("nueva456", openPassword(standIn.prefs().getString("last_password", null)!!))

        // The new password has to sign in (a failure would throw here), and the old one has to be
        // refused with HTTP 401.
        runBlocking { ApiProvider.api.loginWithAccountCode(AccountLoginRequest("LV1001", "nueva456")) }
        try {
            runBlocking { ApiProvider.api.loginWithAccountCode(AccountLoginRequest("LV1001", "clave123")) }
            fail("the old password still signs in")
        } catch (e: HttpException) { assertEquals(401, e.code()) }
    }

    /** Fills the two password fields of the latest dialog and presses "Cambiar". */
    private fun answerPasswords(current: String, new: String) {
        // Fields are in the dialog's view order: the second gets the new password, and
        // answerDialog is handed the current one.
        val fields = views(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view).filterIsInstance<android.widget.EditText>().toList()
        fields[1].setText(new)
        answerDialog(current)
    }

    @Test
    fun theMenuOpensTheFavouritesGridsTheBuyScreenAndTheSelector() {
        val screen = openAccount()
        screen.click(R.id.menuFavMovies)
        // Each read consumes the intent it returns, so every click is checked against its own
        // intent.
        var next = shadowOf(screen).nextStartedActivity
        assertEquals(CinemaGridActivity::class.java.name, next.component!!.className)
        assertEquals("favorites_movies", next.getStringExtra("row_type"))
        screen.click(R.id.menuFavSeries)
        next = shadowOf(screen).nextStartedActivity
        assertEquals(SeriesGridActivity::class.java.name, next.component!!.className)
        assertEquals("favorites_series", next.getStringExtra("row_type"))
        screen.click(R.id.menuComprar)
        assertEquals(ComprarActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.click(R.id.menuSwitchProfile)
        next = shadowOf(screen).nextStartedActivity
        assertEquals(ProfileSelectorActivity::class.java.name, next.component!!.className)
        // The flags are compared exactly, so any added flag fails; the selector replaces the whole
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }

    @Test
    fun logOutForgetsTheSessionAndOpensTheSignIn() {
        val screen = openAccount()
        // Logging out has to clear both the stored session and ApiProvider's in-memory token and
        // profile.
        screen.click(R.id.menuLogout)
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertNull(standIn.prefs().getString("jwt", null))
        assertFalse(standIn.prefs().contains("profile_id"))
        assertNull(ApiProvider.jwt)
        assertEquals(0, ApiProvider.profileId)
    }

    @Test
    fun anAdminSeesAndClearsTheDebugLog() {
        // The entry is logged before the screen opens, so it is already in the log when the panel
        // shows it.
        DebugLog.log("PLAY", "prueba")
        val screen = openAccount()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.menuDebugLog).visibility)
        screen.click(R.id.menuDebugLog)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.debugLogScroll).visibility)
        // Only the end is checked, so whatever the log puts before the tag does not matter.
        assertTrue(screen.text(R.id.debugLogText).endsWith("[PLAY] prueba"))
        // A long press clears both the shown text and DebugLog's entries.
        screen.findViewById<View>(R.id.debugLogText).performLongClick()
        assertEquals("(log limpiado)", screen.text(R.id.debugLogText))
        assertTrue(DebugLog.entries.isEmpty())
        // A second click on the menu row hides the panel again.
        screen.click(R.id.menuDebugLog)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.debugLogScroll).visibility)
    }

    @Test
    fun aNonAdminWithoutExpiryGetsNoDebugLog() {
        // A second seed account, not an admin and with no expiry, with profile 61.
        val screen = openAccount("LV6006", "sinfin6", 61, "Felipe")
        assertEquals(View.GONE, screen.findViewById<View>(R.id.menuDebugLog).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.debugLogScroll).visibility)
        assertEquals("Sin limite", screen.text(R.id.profileExpires))
        assertEquals("3 dispositivos", screen.text(R.id.profileConnections))
    }
}
