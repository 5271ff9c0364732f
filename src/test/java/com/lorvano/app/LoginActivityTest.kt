/*
 * Robolectric tests of the sign-in, reached the way the launcher reaches it: SplashActivity runs
 * with no saved session, and its started intent is used to build LoginActivity. TV mode is driven
 * through the on-screen keyboard, whose keys are found by label, and phone mode through the form
 * fields and editor actions. Results are checked against the stub server's session store, the
 * shared preferences and the next started activity, and asynchronous server answers are awaited
 * with StandIn's bounded waits.
 */
package com.lorvano.app

import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The sign-in that the launcher opens, on TV (on-screen keyboard) and phone (form), and its refusals. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Before each test this installs the keystore provider and starts the stub server; afterwards
     * it stops the server and resets ApiProvider's token and profile.
     */
    @get:Rule val standIn = StandIn()

    /** The sign-in as the launcher opens it when no session is saved, in the mode the first run chose. */
    private fun signInScreen(mode: String): LoginActivity {
        // The mode has to be stored before the splash is built, because the sign-in lays itself
        // out by it (phone mode hides the keyboard panel, as checked below).
        standIn.prefs().edit().putString("device_mode", mode).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // nextStartedActivity stays null until the splash starts something, so the wait keeps
        // idling the main looper until then.
        val intent = standIn.waitFor("the sign-in") { shadowOf(splash).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // Building from the splash's own intent gives the sign-in whatever extras the splash put
        // on it.
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun keys(login: LoginActivity): List<TextView> {
        val rows = login.findViewById<ViewGroup>(R.id.keyboardContainer)
        // Flattens the keyboard row by row, left to right; a child that is not a ViewGroup row or
        // a TextView key throws ClassCastException.
        return (0 until rows.childCount).flatMap { r -> (rows.getChildAt(r) as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) as TextView } } }
    }

    /**
     * Keys are re-read for each character and matched on the exact single-character label, so case
     * matters and a missing key throws NoSuchElementException.
     */
    private fun press(login: LoginActivity, labels: String) = labels.forEach { c -> keys(login).first { it.text == c.toString() }.performClick() }

    /**
     * Waits for the next started intent, checks that it is the profile selector and returns it for
     * checks on its extras.
     */
    private fun profilesOpened(login: LoginActivity) = standIn.waitFor("the profiles") { shadowOf(login).nextStartedActivity }.also {
        assertEquals(ProfileSelectorActivity::class.java.name, it.component!!.className)
    }

    @Test
    fun tvSignsInWithTheOnScreenKeyboard() {
        val login = signInScreen("tv")
        // Trace: "q" is typed and cleared, then "lv1001x" loses its last character, which leaves
        // "lv1001"; this shows clear empties the field and delete drops one character.
        press(login, "q")
        keys(login).first { it.text == "\uD83D\uDDD1" }.performClick() // clear
        press(login, "lv1001x")
        keys(login).first { it.text == "\u232B" }.performClick() // delete
        assertEquals("lv1001", login.inputUsername.text.toString())
        // Key presses go to the focused field, so focus has to move before the password is typed.
        login.inputPassword.requestFocus()
        press(login, "clave123")
        login.btnTogglePassword.performClick()
        // The toggle switches the field to a visible-password input type and keeps its text.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, login.inputPassword.inputType)
        assertEquals("clave123", login.inputPassword.text.toString())
        // Pressing this key is expected to submit, since the next step waits for the selector.
        keys(login).first { it.text == "\u00BB" }.performClick()

        val profiles = profilesOpened(login)
        // The three extras are parallel arrays, with index i describing the same profile: the
        // second of the three has a PIN.
        assertArrayEquals(intArrayOf(11, 12, 13), profiles.getIntArrayExtra("profile_ids"))
        assertArrayEquals(arrayOf("Ana", "Luis", "Niños"), profiles.getStringArrayExtra("profile_names"))
        assertArrayEquals(booleanArrayOf(false, true, false), profiles.getBooleanArrayExtra("profile_has_pins"))
        val token = standIn.prefs().getString("jwt", null)
        // The token saved in the preferences has to be the key of a live server session for
        // account 1; the !! fails the test if there is none.
        assertEquals(1, standIn.server.store.sessions[token]!!.accountId)
    }

    @Test
    fun phoneSignsInWithTheFormAndOffersTheCodeAgain() {
        val login = signInScreen("phone")
        assertEquals(View.GONE, login.findViewById<View>(R.id.keyboardPanel).visibility)
        login.inputUsername.setText("LV1001")
        // The "next" action moves focus to the password, and "done" submits the form without the
        // button.
        login.inputUsername.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertTrue(login.inputPassword.isFocused)
        login.inputPassword.setText("clave123")
        login.inputPassword.onEditorAction(EditorInfo.IME_ACTION_DONE)
        profilesOpened(login)

        // A second sign-in built with no intent, as on a later visit, has to refill both fields
        // from the preferences.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("LV1001", again.inputUsername.text.toString())
        // The password comes back too, though the prefs never hold it in plain text.
        assertEquals("clave123", again.inputPassword.text.toString())
        // Every stored value is checked as a string: the password is kept only as Base64 of the IV
        // and GCM ciphertext.
        assertFalse(standIn.prefs().all.values.any { it.toString().contains("clave123") })
    }

    @Test
    fun anEmptyFieldOrAWrongPasswordSaysWhy() {
        val login = signInScreen("phone")
        val error = login.findViewById<TextView>(R.id.errorText)
        val button = login.findViewById<View>(R.id.btnLogin)
        login.inputUsername.setText("LV1001")
        // With the password empty the check is local, so the message is there at once, without
        // waiting on the server.
        button.performClick()
        assertEquals("Ingresa tu usuario y contraseña", error.text.toString())

        login.inputPassword.setText("equivocada")
        button.performClick()
        // The refusal comes back asynchronously, so this waits for the message.
        standIn.until("the server's refusal") { error.text.toString() == "Código de cuenta o contraseña incorrectos." }
        // A refused sign-in creates no session and starts no activity.
        assertTrue(standIn.server.store.sessions.isEmpty())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun anExpiredAccountShowsTheRenewalContactAndAnInactiveOneTheServersMessage() {
        val login = signInScreen("phone")
        login.inputUsername.setText("LV2002")
        login.inputPassword.setText("vencida1")
        login.findViewById<View>(R.id.btnLogin).performClick()
        // The latest dialog may be an earlier one or already closed; takeIf keeps waiting until a
        // dialog is actually showing.
        val expired = standIn.waitFor("the expired dialog") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertEquals("Tu suscripción ha vencido", shadowOf(expired).title.toString())
        val text = shadowOf(expired).message.toString()
        // 2024-06-30T23:59:59Z in the machine's time zone.
        assertTrue(text, Regex("^Venció el (30 de junio|1 de julio) de 2024\\.").containsMatchIn(text))
        // Each of the reseller's contact details has to appear in the message.
        for (contact in listOf("Carlos Vendedor", "+593 99 123 4567", "ventas@example.com")) assertTrue(text, text.contains(contact))
        expired.getButton(BUTTON_POSITIVE).performClick() // Entendido
        // Idling lets the dismissal run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(expired.isShowing)

        login.inputUsername.setText("LV3003")
        login.inputPassword.setText("inactiva1")
        login.findViewById<View>(R.id.btnLogin).performClick()
        val error = login.findViewById<TextView>(R.id.errorText)
        standIn.until("the server's message") { error.text.toString() == "Cuenta inactiva. Contacta al administrador." }
        // An inactive account leaves neither a saved token nor a server session.
        assertNull(standIn.prefs().getString("jwt", null))
        assertTrue(standIn.server.store.sessions.isEmpty())
    }
}
