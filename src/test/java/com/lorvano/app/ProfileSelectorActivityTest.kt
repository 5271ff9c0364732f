/*
 * Drives ProfileSelectorActivity under Robolectric against the stub server that the StandIn rule
 * provides. Each test signs in, builds the selector from the profiles the API returns, then clicks
 * tiles, answers dialogs or presses Back. It checks the activity that gets started, the stored
 * preferences and what the server's store saved. Tiles are found by walking the view tree with
 * views() and matching the profile id held in each tile's tag. answerDialog fills the newest
 * AlertDialog's first text field. Every test signs in before openSelector, because openSelector
 * fetches the profile list through ApiProvider.
 */
package com.lorvano.app

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.runBlocking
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
import stub.server.Store

/** Choosing, creating and editing profiles, Back and the expiry warning: the profile selector as the sign-in opens it. */
@RunWith(RobolectricTestRunner::class)
class ProfileSelectorActivityTest {
    /**
     * The rule gives each test the app, the stub server and its store, preference access, sign-in
     * and profile picking, and the waitFor/until polling helpers used below.
     */
    @get:Rule val standIn = StandIn()

    /** Opens the selector as LoginTask does after the sign-in: the account's profiles as extras, a new task. */
    private fun openSelector(): ProfileSelectorActivity {
        // runBlocking holds the test thread until the suspend call returns, so the extras below
        // hold the profiles the server has at this moment.
        val profiles = runBlocking { ApiProvider.api.getProfiles() }
        val intent = Intent(standIn.app, ProfileSelectorActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The if covers the whole putExtra chain, so with no profiles the intent carries no
        // profile extras at all. The four arrays come from the same list in the same order, so
        // index i of each array describes the same profile.
        if (profiles.isNotEmpty()) intent.putExtra("profile_ids", profiles.map { it.id }.toIntArray())
            .putExtra("profile_names", profiles.map { it.name }.toTypedArray())
            .putExtra("profile_avatars", profiles.map { it.avatar }.toTypedArray())
            .putExtra("profile_has_pins", profiles.map { it.hasPin }.toBooleanArray())
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(ProfileSelectorActivity::class.java, intent).setup().get()
    }

    /**
     * Polls until a view under profilesContainer has the profile id as its tag. The tests then use
     * the tile's children by index: child 0 is a group that shows the emoji and opens the profile,
     * child 1 is the name label and child 2 opens the editor.
     */
    private fun tile(selector: ProfileSelectorActivity, id: Int): ViewGroup =
        standIn.waitFor("the tile of profile $id") { views(selector.profilesContainer).firstOrNull { it.tag == id } as ViewGroup? }

    /**
     * Reads the account straight from the stub server's store by its code, so assertions see what
     * the server saved rather than what the screen shows.
     */
    private fun account(code: String) = standIn.server.store.accountByCode(code)
    /**
     * Picks the profile with the given id from the account's profiles JSON array. first() throws
     * NoSuchElementException if no profile has that id.
     */
    private fun storedProfile(code: String, id: Int) =
        account(code).getAsJsonArray("profiles").map { it.asJsonObject }.first { it.get("id").asInt == id }

    /**
     * Profile 12 has a PIN. A wrong PIN must show the refusal and start nothing. The right PIN
     * must open the TV home and store profile 12's fields.
     */
    @Test
    fun aProfileWithAPinOpensTheTvHomeOnlyWithTheRightPin() {
        standIn.signIn()
        // commit() writes synchronously, so the unlock flag is already set when the selector
        // opens. The last assertion then shows that choosing this profile cleared it.
        standIn.app.getSharedPreferences("lorvano", 0).edit().putBoolean("adult_unlocked", true).commit()
        val selector = openSelector()
        // The click asks for the PIN in a dialog, which answerDialog fills in and confirms.
        tile(selector, 12).getChildAt(0).performClick()
        answerDialog("9999")
        standIn.until("the refusal") { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message == "PIN incorrecto" }
        // nextStartedActivity removes the entry it returns, so null here means the wrong PIN
        // started no activity.
        assertNull(shadowOf(selector).nextStartedActivity)

        tile(selector, 12).getChildAt(0).performClick()
        answerDialog("1234")
        // Polled with waitFor because the home may not have started yet when the click returns.
        val home = standIn.waitFor("the home") { shadowOf(selector).nextStartedActivity }
        assertEquals(InicioBrowseActivity::class.java.name, home.component!!.className)
        val prefs = standIn.prefs()
        assertEquals(12, prefs.getInt("profile_id", 0))
        assertEquals("Luis", prefs.getString("profile_name", null))
        assertEquals("green", prefs.getString("profile_avatar", null))
        assertEquals("⚽", prefs.getString("profile_emoji", null))
        assertFalse(prefs.getBoolean("is_main_profile", true))
        // The API client holds the chosen profile id as well as the preferences.
        assertEquals(12, ApiProvider.profileId)
        // Only the main profile keeps the adult unlock.
        assertFalse(standIn.app.getSharedPreferences("lorvano", 0).getBoolean("adult_unlocked", true))
    }

    /**
     * Profile 11 opens with no PIN dialog. With mode "phone" it starts PhoneMainActivity, and the
     * adult unlock set beforehand survives.
     */
    @Test
    fun theMainProfileOpensThePhoneHomeAndKeepsTheAdultUnlock() {
        standIn.signIn(mode = "phone")
        standIn.app.getSharedPreferences("lorvano", 0).edit().putBoolean("adult_unlocked", true).commit()
        val selector = openSelector()
        tile(selector, 11).getChildAt(0).performClick()
        // Read at once without polling: the click has already started the home by the time it
        // returns.
        val home = shadowOf(selector).nextStartedActivity
        assertEquals(PhoneMainActivity::class.java.name, home.component!!.className)
        assertTrue(standIn.prefs().getBoolean("is_main_profile", false))
        assertTrue(standIn.app.getSharedPreferences("lorvano", 0).getBoolean("adult_unlocked", false))
    }

    /** Signs in the account that has no profile yet and taps the selector's "Agregar" tile. */
    private fun openNewProfileDialog(): ProfileSelectorActivity {
        // This account has no profiles, so openSelector passes no profile extras and the tile
        // labelled Agregar is the one to find.
        standIn.signIn("LV4004", "pronto4")
        val selector = openSelector()
        val add = standIn.waitFor("the add tile") { views(selector.profilesContainer).firstOrNull { (it as? TextView)?.text == "Agregar" } }
        (add.parent as View).performClick()
        return selector
    }

    /**
     * Picks the first emoji in the form and names the profile. The new profile gets id 62. Its
     * stored avatar is blue even though the test picks no colour.
     */
    @Test
    fun theFirstProfileIsCreatedWithItsNameAndEmoji() {
        val selector = openNewProfileDialog()
        // The dialog's custom view is a LinearLayout whose third child is a ScrollView around the
        // emoji GridLayout. That grid's child 0 is the emoji later shown on the tile as 🦁.
        val form = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as LinearLayout
        ((form.getChildAt(2) as ScrollView).getChildAt(0) as GridLayout).getChildAt(0).performClick()
        // Types into the first EditText of that same dialog and presses the positive button, which
        // creates the profile.
        answerDialog("Mia")

        val created = tile(selector, 62)
        assertEquals("🦁", ((created.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString())
        assertEquals("Mia", (created.getChildAt(1) as TextView).text.toString())
        val stored = storedProfile("LV4004", 62)
        assertEquals("Mia", stored.get("name").asString)
        assertEquals("blue", stored.get("avatar").asString)
    }

    /**
     * A name made only of spaces counts as blank, so the profile takes the name the dialog
     * proposes, here "Perfil 1".
     */
    @Test
    fun aBlankNewProfileNameTakesTheProposedName() {
        val selector = openNewProfileDialog()
        answerDialog("   ")
        assertEquals("Perfil 1", (tile(selector, 62).getChildAt(1) as TextView).text.toString())
    }

    /**
     * The test builds the editor itself from the intent the selector asked to start. The editor's
     * result reaches the selector only through receiveResult further down.
     */
    @Test
    fun anEditedProfileShowsOnTheSelectorOnReturn() {
        standIn.signIn()
        val selector = openSelector()
        tile(selector, 11).getChildAt(2).performClick()
        val edit = shadowOf(selector).nextStartedActivityForResult
        // 100 is the request code the selector uses when it starts the editor.
        assertEquals(100, edit.requestCode)
        val editor = Robolectric.buildActivity(EditProfileActivity::class.java, edit.intent).setup().get()
        assertEquals("Ana", editor.findViewById<EditText>(R.id.editProfileName).text.toString())
        editor.findViewById<EditText>(R.id.editProfileName).setText("Anita")
        // The colour buttons are found by the index of "red" in
        // ProfileSelectorActivity.paletteNames, so the row must follow that list's order.
        editor.findViewById<LinearLayout>(R.id.colorContainer).getChildAt(ProfileSelectorActivity.paletteNames.indexOf("red")).performClick()
        // Grid child 2 is the emoji the server stores as 🐻.
        editor.findViewById<GridLayout>(R.id.emojiGrid).getChildAt(2).performClick()
        editor.findViewById<View>(R.id.btnSave).performClick()
        // Polling isFinishing is how the test knows the save has completed.
        standIn.until("the save") { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val stored = storedProfile("LV1001", 11)
        assertEquals("Anita", stored.get("name").asString)
        assertEquals("red", stored.get("avatar").asString)
        assertEquals("🐻", Store.str(stored, "emoji"))

        // Hands RESULT_OK back for the editor's intent. The test then waits for tile 11's label to
        // change to Anita.
        shadowOf(selector).receiveResult(edit.intent, Activity.RESULT_OK, null)
        standIn.until("the renamed tile") { (tile(selector, 11).getChildAt(1) as TextView).text == "Anita" }
    }

    /**
     * Opens the editor directly with profile 12's extras. A single space as the name saves the old
     * name, and picking grid child 0 leaves the stored emoji null.
     */
    @Test
    fun aBlankEditedNameKeepsTheCurrentName() {
        standIn.signIn()
        val intent = Intent(standIn.app, EditProfileActivity::class.java).putExtra("profile_id", 12)
            .putExtra("profile_name", "Luis").putExtra("profile_avatar", "green").putExtra("profile_emoji", "⚽")
        val editor = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        editor.findViewById<EditText>(R.id.editProfileName).setText(" ")
        editor.findViewById<GridLayout>(R.id.emojiGrid).getChildAt(0).performClick()
        editor.findViewById<View>(R.id.btnSave).performClick()
        standIn.until("the save") { editor.isFinishing }
        val stored = storedProfile("LV1001", 12)
        assertEquals("Luis", stored.get("name").asString)
        assertNull(Store.str(stored, "emoji"))
    }

    /**
     * Three sign-ins switch accounts within one test. Each openSelector builds a new selector for
     * the account signed in last: two days left, expiring today, and the default account with no
     * warning.
     */
    @Test
    fun theExpiryWarningIsAmberWithinThreeDaysAndRedOnTheDay() {
        standIn.signIn("LV4004", "pronto4")
        var warning = openSelector().expiryWarning
        assertEquals(View.VISIBLE, warning.visibility)
        assertTrue(warning.text.startsWith("Tu cuenta vence en 2 días"))
        assertEquals(Color.parseColor("#FFB300"), warning.currentTextColor)

        standIn.signIn("LV5005", "hoymismo5")
        warning = openSelector().expiryWarning
        assertTrue(warning.text.startsWith("Tu cuenta vence hoy"))
        assertEquals(Color.parseColor("#E53935"), warning.currentTextColor)

        standIn.signIn()
        assertEquals(View.GONE, openSelector().expiryWarning.visibility)
    }

    /**
     * Back on the selector must start LoginActivity, clear the jwt and the chosen profile from
     * preferences and ApiProvider, and finish the selector.
     */
    @Test
    fun backLogsOut() {
        standIn.signIn()
        standIn.pickProfile()
        val selector = openSelector()
        // Waits for tile 11 so the selector has finished loading before Back is sent.
        tile(selector, 11)
        // Only an ACTION_DOWN event is dispatched, with no ACTION_UP after it.
        selector.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(LoginActivity::class.java.name, shadowOf(selector).nextStartedActivity.component!!.className)
        assertNull(standIn.prefs().getString("jwt", null))
        assertFalse(standIn.prefs().contains("profile_id"))
        assertNull(ApiProvider.jwt)
        assertTrue(selector.isFinishing)
    }
}

/** The view and all below it. */
internal fun views(root: View): Sequence<View> =
    sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

/** Types [text] into the first field of the latest dialog and presses its positive button. */
internal fun answerDialog(text: String) {
    // If no dialog has been shown, assigning to the non-null AlertDialog type throws at once.
    val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
    // Searches the whole custom view tree, so the field is found however deeply the form nests it.
    // first() throws if the dialog has no EditText.
    views(shadowOf(dialog).view).filterIsInstance<EditText>().first().setText(text)
    // The button is clicked the way a user would click it, so the dialog's own listener reads the
    // text.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}
