/*
 * Exercises the live TV screen under Robolectric: the guide's channel list, its category and
 * favourite filters, the adult PIN gate, and zapping in full screen. It also covers the stream
 * session events the screen reports. Small helpers read the guide's title and count, channel
 * names, rows and the player's current URI. Stream sessions are read back as release and heartbeat
 * events from the standIn server. The main looper's clock only moves when a test idles it, so
 * heartbeats, the retry delay and ExoPlayer's delayed steps happen only then.
 */
package com.lorvano.app

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.PlayerMode
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The TV live guide, its favourite channels and its adult lock, as the tab bar's VIVO and the homes' logo open it (no extras). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class LiveTvActivityTest {
    @get:Rule val standIn = StandIn()

    private fun open(): LiveTvActivity {
        // Sign-in runs only while ApiProvider.profileId is 0, so a second open() in the same test
        // reuses the chosen profile and its saved favourites.
        if (ApiProvider.profileId == 0) { standIn.signIn(); standIn.pickProfile() }
        val a = Robolectric.buildActivity(LiveTvActivity::class.java).setup().get()
        // The guide fills after setup returns, and the tests look rows up by channel name, so
        // open() waits for the adapter's channels first.
        standIn.until("the guide") { a.channelListAdapter.channels.isNotEmpty() }
        return a
    }

    private fun count(a: LiveTvActivity) = a.findViewById<TextView>(R.id.guideCount).text.toString()
    private fun title(a: LiveTvActivity) = a.findViewById<TextView>(R.id.guideTitle).text.toString()
    private fun names(a: LiveTvActivity) = a.channelListAdapter.channels.map { it.name }
    /**
     * The position comes from the adapter's current names, so it follows the active filter.
     * indexOf gives -1 for a name not in the filtered list.
     */
    private fun row(a: LiveTvActivity, name: String) = standIn.itemAt(a.channelList, names(a).indexOf(name))
    /**
     * Null when the player has no current media item, which the refused-stream check relies on.
     */
    private fun playing(a: LiveTvActivity) = a.player!!.currentMediaItem?.localConfiguration?.uri?.toString()
    /**
     * The URL expected in the player for a channel id: channel 3 gives origin +
     * "/media/live.ts?channel=3".
     */
    private fun media(channelId: Int) = "${standIn.server.origin()}/media/live.ts?channel=$channelId"
    /**
     * Each event becomes "kind:id", such as "release:1", so event lists compare in order.
     */
    private fun streamEvents() = standIn.streamEvents().map { "${it.kind()}:${it.streamId()}" }

    @Test
    fun guideShowsTheSeedChannelsWithTheirProgrammeAndPlaysOne() {
        val a = open()
        // POPULARES (the featured channels) opens first and the first of them starts, paused.
        assertEquals("CANALES · POPULARES", title(a))
        assertEquals(listOf("Noticias 24", "Deportes Max", "Fútbol Total", "Cine Acción"), names(a))
        standIn.until("the first popular channel reaches the player") { playing(a) == media(1) }
        // The first channel is loaded with playWhenReady false. It turns true only after a channel
        // is picked in the list.
        assertEquals(false, a.player!!.playWhenReady)
        // The programme on air is fetched from the same EPG endpoint rather than hard-coded. The
        // row text must start with it followed by two spaces.
        val now = runBlocking { ApiProvider.api.getChannelsEpg("1") }["1"]!!.current!!.title!!
        standIn.until("the programme on air") { row(a, "Noticias 24").findViewById<TextView>(R.id.channelEpg).text.startsWith("$now  ") }

        // The top bar's search and profile buttons.
        a.findViewById<View>(R.id.btnSearch).performClick()
        assertEquals(ProviderSearchActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.findViewById<View>(R.id.btnProfile).performClick()
        assertEquals(ProfileActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        a.findViewById<View>(R.id.btnFilterLive).performClick()
        // The live filter lists all nine channels; the Deportes chip below narrows them to two.
        assertEquals("9 canales", count(a))
        chip(a, "Deportes").performClick()
        assertEquals(listOf("Deportes Max", "Fútbol Total"), names(a))
        row(a, "Deportes Max").performClick()
        assertEquals("Deportes Max", a.currentChannel!!.name)
        standIn.until("the stream reaches the player") { playing(a) == media(3) && a.player!!.playWhenReady }
        // Recent channels are read back from the server, and the test polls until channel 3 is
        // first.
        standIn.until("the channel is recorded as recent") { runBlocking { ApiProvider.api.getRecentChannels() }.firstOrNull()?.id == 3 }

        // OK again on the playing channel: full screen, then OK opens the in-player category panel.
        row(a, "Deportes Max").performClick()
        assertEquals(PlayerMode.FULLSCREEN, a.viewMode)
        assertEquals("Deportes Max", a.findViewById<TextView>(R.id.infoChannelName).text.toString())
        // In full screen, ENTER opens the in-player category column.
        a.onKeyDown(KeyEvent.KEYCODE_ENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.fsCategoriesColumn).visibility)
    }

    @Test
    fun zappingMovesToTheNextChannelWithHeartbeatAndRelease() {
        val a = open()
        a.findViewById<View>(R.id.btnFilterLive).performClick()
        standIn.until("the first channel's stream") { playing(a) == media(1) }
        row(a, "Noticias 24").performClick() // already playing: full screen
        assertEquals(PlayerMode.FULLSCREEN, a.viewMode)

        // CHANNEL_DOWN from channel 1 moves to channel 2, "Canal Uno". The info overlay updates at
        // once, while the stream is awaited below.
        a.onKeyDown(KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN))
        assertEquals("Canal Uno", a.findViewById<TextView>(R.id.infoChannelName).text.toString())
        assertEquals("2", a.findViewById<TextView>(R.id.infoChannelNumber).text.toString())
        standIn.until("the next channel's stream") { playing(a) == media(2) }
        // Leaving channel 1 sends exactly one release event for it, and the new channel's
        // heartbeat has not come yet.
        standIn.until("the release of the channel left") { streamEvents() == listOf("release:1") }
        // While a channel plays, its heartbeat goes out every 30 s.
        standIn.until("the heartbeat of the playing channel") {
            // Each poll moves the looper clock one second, so the 30 s heartbeat timer can fire
            // while polling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            "heartbeat:2" in streamEvents()
        }

        // DPAD_UP in full screen goes back to the previous channel, Noticias 24.
        a.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        assertEquals("Noticias 24", a.currentChannel!!.name)
        standIn.until("back to the previous channel") { playing(a) == media(1) }
    }

    @Test
    fun aFavouriteChannelPersists() {
        val a = open()
        a.findViewById<View>(R.id.btnFilterLive).performClick()
        // A long click toggles the favourite; the test waits for the confirming toast before
        // switching to the favourites filter.
        row(a, "Cine Clásico").performLongClick()
        standIn.until("the toggle's answer") { ShadowToast.getTextOfLatestToast() == "Agregado a favoritos" }
        a.findViewById<View>(R.id.btnFilterFav).performClick()
        assertEquals(listOf("Cine Clásico"), names(a))
        // The first screen is finished, and the favourite is then checked on a fresh activity
        // opened without a new sign-in.
        a.finish()

        val again = open()
        again.findViewById<View>(R.id.btnFilterFav).performClick()
        assertEquals(listOf("Cine Clásico"), names(again))
        row(again, "Cine Clásico").performLongClick()
        // Removing the only favourite empties the filtered list, and the empty view is shown.
        standIn.until("the favourite removed") { names(again).isEmpty() }
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.guideEmpty).visibility)
    }

    private fun chip(a: LiveTvActivity, name: String): View {
        val chips = a.findViewById<android.view.ViewGroup>(R.id.categoriesContainer)
        // first() throws when no chip has exactly this text, so a missing category fails the test
        // at this point.
        return (0 until chips.childCount).map { chips.getChildAt(it) }.first { (it as TextView).text == name }
    }

    private fun enterPin(pin: String) {
        // The PIN dialog's view is cast to EditText, so the cast fails if the dialog uses another
        // view.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(dialog).view as EditText).setText(pin)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theAdultCategoryOpensOnlyWithTheAccountPin() {
        val a = open()
        // Adult channels are absent from allChannels until the category is unlocked.
        assertTrue(a.allChannels.none { it.name == "Noche Privada" })
        chip(a, "Adultos").performClick()
        enterPin("1234")
        standIn.until("the refusal") { ShadowToast.getTextOfLatestToast() == "PIN incorrecto" }
        // A wrong PIN leaves the guide on POPULARES.
        assertEquals("CANALES · POPULARES", title(a))

        chip(a, "Adultos").performClick()
        enterPin("0000")
        standIn.until("the adult channels") { names(a) == listOf("Noche Privada") }
        assertEquals("CATEGORÍA · ADULTOS", title(a))
    }

    @Test
    fun anUnlockedMainProfileIsNotAskedForThePin() {
        // commit() writes synchronously, so the flag is stored before open() builds the activity.
        standIn.app.getSharedPreferences("lorvano", Context.MODE_PRIVATE).edit().putBoolean("adult_unlocked", true).commit()
        val a = open()
        chip(a, "Adultos").performClick()
        // No dialog was created in this test at all, so getLatestAlertDialog returns null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("Noche Privada"), names(a))
    }

    @Test
    fun streamErrorsShowTheErrorOverlayAfterOneRetry() {
        val a = open()
        a.findViewById<View>(R.id.btnFilterLive).performClick()
        // The autoplayed channel first (its session is the one released below), as a user sees it play.
        standIn.until("the first channel's stream") { playing(a) == media(1) }
        // A stream the stand-in refuses (success=false): the overlay at once, nothing handed to the player.
        row(a, "Canal Sin Señal").performClick()
        standIn.until("the error overlay") { a.miniErrorOverlay.visibility == View.VISIBLE }
        assertEquals(View.GONE, a.globalLoading.visibility)
        // A null here means the refused stream was never given to the player.
        assertNull(playing(a))

        // A stream the engine cannot play (no decoder here): one retry 1.5 s later, then the overlay.
        row(a, "Deportes Max").performClick()
        // Picking another channel hides the overlay left by the refused one.
        assertEquals(View.GONE, a.miniErrorOverlay.visibility)
        // tick() moves the looper during the wait so ExoPlayer's steps can run, and ENGINE_MS
        // allows for its own threads.
        standIn.until("the engine's error", ENGINE_MS) { tick(); playing(a) == media(3) && a.player!!.playerError != null }
        // After the first engine error the overlay stays hidden while the retry is pending.
        assertEquals(View.GONE, a.miniErrorOverlay.visibility)
        standIn.until("the release of the autoplayed channel") { streamEvents().isNotEmpty() } // sent from a background thread
        // Only channel 1's session is released at this point; no release is sent for the refused
        // channel.
        assertEquals(listOf("release:1"), streamEvents()) // the autoplayed channel, left
        // The retry plays the channel again, which first releases the failed session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        standIn.until("the error overlay after the retry", ENGINE_MS) { tick(); a.miniErrorOverlay.visibility == View.VISIBLE }
        standIn.until("the release of the failed session") { streamEvents().size >= 2 }
        // The order is fixed: release:1 from leaving channel 1, then release:3 when the retry
        // plays channel 3 again.
        assertEquals(listOf("release:1", "release:3"), streamEvents())
    }

    /** ExoPlayer's playback thread runs its delayed steps on the looper clock, which only the test moves: 10 ms a look. */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    private companion object {
        /** ExoPlayer's load error comes from its own threads: slower on a loaded machine. */
        const val ENGINE_MS = 20_000L
    }
}
