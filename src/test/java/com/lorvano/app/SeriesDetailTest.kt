/*
 * Drives the TV and phone series detail screens under Robolectric against the stub server the
 * StandIn rule runs, with an account signed in and a profile chosen before each test. Each test
 * builds the activity with the extras the app passes, then waits on the main looper until the
 * screen's background load shows before asserting on views or on what the server stored. TvScreen
 * finds and clicks items by their shown text and reads back the intent a screen started.
 * startedT2E1 checks the hand-off to PlayerActivity, including the episodes sent as JSON. The
 * inline and pre-buffered players outlive an activity, so both are released after each test.
 */
package com.lorvano.app

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.PreBuffer
import com.google.gson.Gson
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.Episode
import com.lorvano.app.models.WatchProgressBody
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Series detail and its favourite heart, TV (series_id) and phone (series_id, series_name), as the homes, grids and search open it. */
@RunWith(RobolectricTestRunner::class)
class SeriesDetailTest {
    /**
     * The rule starts the stub server on the api_origin port before each test and stops it
     * afterwards, clearing the token and the profile id.
     */
    @get:Rule val standIn = StandIn()

    /**
     * Runs after the rule's before(), so the server is up when signIn logs in; the token, device
     * mode "tv" and profile 11 end up in ApiProvider and the prefs.
     */
    @Before fun signIn() { standIn.signIn(); standIn.pickProfile() }

    /** The player a screen hands to the full player (which takes it) and the pre-buffered one are process-wide. */
    @After fun releasePlayers() { SharedPlayerHolder.release(); PreBuffer.reset() }

    /**
     * Returns a controller that has not been started; callers run setup() to take the activity
     * from create to resume, which starts its load.
     */
    private fun tv(id: Int) = Robolectric.buildActivity(SeriesDetailActivity::class.java, Intent(standIn.app, SeriesDetailActivity::class.java).putExtra("series_id", id))

    /**
     * The phone screen gets the name as well as the id; the unknown-series case passes "?".
     */
    private fun phone(id: Int, name: String) = Robolectric.buildActivity(PhoneSeriesDetailActivity::class.java,
        Intent(standIn.app, PhoneSeriesDetailActivity::class.java).putExtra("series_id", id).putExtra("series_name", name))

    /**
     * The ids of the profile's favourite series as the server holds them now; runBlocking is
     * needed because the API call suspends.
     */
    private fun favorites() = runBlocking { ApiProvider.api.getFavoriteItems() }.series.map { it.id }

    /**
     * The cast holds because each list is inflated with its activity as its context.
     */
    private fun screen(list: RecyclerView) = TvScreen(standIn, list.context as Activity)

    /** Clicks the item of [list] showing [text]. */
    private fun click(list: RecyclerView, text: String) = screen(list).click(text, list)

    /** [list] shows these titles (scrolled to each in turn). */
    private fun shows(list: RecyclerView, vararg titles: String) = titles.forEach { screen(list).reveal(it, list) }

    /** The full player was started for T2E1 of series 201 as the code hands it over, with the season's episodes. */
    private fun startedT2E1(a: Activity) {
        // startedScreen pops the last started intent and checks only these extras. The index is 0
        // because T2E1 is the first entry of the season-2 list checked below.
        val intent = TvScreen(standIn, a).startedScreen(PlayerActivity::class.java,
            "url" to "${standIn.server.origin()}/media/episode.mp4?episode=20121", "title" to "Herederos - T2E1",
            "content_type" to "series", "content_id" to 201, "series_id" to 201, "api_base_url" to standIn.server.origin(),
            "current_episode_index" to 0, "use_shared_player" to true)
        val episodes = Gson().fromJson(intent.getStringExtra("episodes_json"), Array<Episode>::class.java)
        // Only season 2's two episodes go with the player, not season 1's three.
        assertEquals(listOf("T2E1 Reencuentro", "T2E2 Final de temporada"), episodes.map { "T${it.seasonNumber}E${it.episodeNumber} ${it.title}" })
    }

    @Test
    fun tvResumesTheSavedEpisodeAndSwitchesSeasons() {
        // Saves progress 187 s into T2E1 before the screen opens, so the first load already sees
        // it.
        runBlocking { ApiProvider.api.saveWatchProgress(WatchProgressBody("series", 201, 187, false, 2, 1)) }
        // 187 s is 3 min 7 s, which the Play button shows as 3:07.
        val a = tv(201).setup().get()
        // The season of the saved episode opens, Play names it.
        standIn.until("the resume label") { a.btnPlay.text.toString() == "▶ T2E1 3:07" }
        assertEquals("Herederos", a.detailTitle.text.toString())
        assertEquals("Temporada 2", a.detailSeasonLabel.text.toString())
        assertEquals("2 episodios", a.episodeCountLabel.text.toString())
        shows(a.episodeList, "Reencuentro", "Final de temporada")

        // The season tabs switch the episode list.
        click(a.seasonTabs, "T1")
        // Waits on the count label because a tab's episodes load in the background: season 1 has 3
        // episodes, season 2 has 2.
        standIn.until("season 1") { a.episodeCountLabel.text.toString() == "3 episodios" }
        shows(a.episodeList, "Piloto", "El secreto", "La huida")
        click(a.seasonTabs, "T2")
        standIn.until("season 2") { a.episodeCountLabel.text.toString() == "2 episodios" }

        // Play starts the saved episode inline at the saved point; Play again hands it to the full player.
        a.btnPlay.performClick()
        standIn.until("the inline preview") { a.playerActive }
        val preview = a.exoPlayer!!
        assertEquals("${standIn.server.origin()}/media/episode.mp4?episode=20121", preview.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The 187 s that were saved become a start position of 187 000 ms.
        assertEquals(187_000L, preview.currentPosition)
        a.playerContainer.performClick()
        startedT2E1(a)
        // The same ExoPlayer instance, not a new one, is in SharedPlayerHolder after the hand-off;
        // @After releases it.
        assertSame(preview, SharedPlayerHolder.player)
    }

    @Test
    fun heartsToggleTheFavouriteAndKeepIt() {
        // The TV and phone screens use different series ids. On TV the heart is btnFavorite, on
        // the phone it is favoriteButton.
        standIn.heartTogglesAndStays("series", 202, ::favorites, { tv(202).setup().get() }) { it.btnFavorite }
        standIn.heartTogglesAndStays("series", 203, ::favorites, { phone(203, "La jueza").setup().get() }) { it.favoriteButton }
    }

    @Test
    fun phoneGoesFromSeasonsToEpisodesAndPlays() {
        // The controller is kept so the screen can be turned later.
        val controller = phone(201, "Herederos").setup()
        val a = controller.get()
        standIn.until("the overview") { a.seriesTitle.text.toString() == "Herederos" }
        assertEquals("2 temporadas", a.seasonCountView.text.toString())
        click(a.seasonList, "Temporada 1")
        standIn.until("season 1's episodes") { a.episodeHeader.text.toString() == "3 episodios" }
        shows(a.episodeList, "Piloto", "El secreto", "La huida")

        // The season tabs switch the episode list.
        a.seasonTabs.getChildAt(1).performClick()
        standIn.until("season 2's episodes") { a.episodeHeader.text.toString() == "2 episodios" }
        assertEquals("Temporada 2", a.playerSeasonLabel.text.toString())
        shows(a.episodeList, "Reencuentro", "Final de temporada")

        // Play starts the season's first episode; turning the phone lays the screen out again around the same player.
        val playing = standIn.playsInlineAndTurns(controller, a.playButton, "episode.mp4?episode=20121", { it.player }) { it.playerView }
        assertEquals(View.VISIBLE, a.playerModeView.visibility)
        // After the turn the list still holds season 2's two episodes.
        assertEquals(2, a.episodeList.adapter!!.itemCount)

        a.fullscreenButton.performClick()
        startedT2E1(a)
        assertSame(playing, SharedPlayerHolder.player)
    }

    @Test
    fun phoneSavesTheEpisodesProgressWhenTheScreenCloses() {
        val controller = phone(201, "Herederos").setup()
        val a = controller.get()
        click(a.seasonList, "Temporada 2")
        // Play is pressed only once PreBuffer holds a player.
        standIn.until("the first episode's pre-buffered player") { PreBuffer.player != null }
        a.playButton.performClick()
        // waitFor hands back a.player once it exists; 90 000 ms is 90 s.
        standIn.waitFor("the inline player") { a.player }.seekTo(90_000)
        // Closes the screen through pause, stop and destroy, in that order. The check below polls
        // the server until the saved progress shows 90 s in season 2.
        controller.pause().stop().destroy()
        standIn.until("the saved progress") { runBlocking { ApiProvider.api.getWatchProgress("series", 201) }.run { progressSeconds == 90 && episodeSeason == 2 } }
    }

    @Test
    fun unknownSeriesAndRefusedStreamShowTheScreensErrors() {
        // The server answers 404 for series 999. The TV screen shows this as a toast and hides its
        // spinner.
        val tvScreen = tv(999).setup().get()
        standIn.until("the error") { ShadowToast.getTextOfLatestToast()?.startsWith("Error: HTTP 404") == true }
        assertEquals(View.GONE, tvScreen.loadingSpinner.visibility)

        // The phone screen finishes instead of staying open, and the toast is read after it
        // closes.
        val phoneScreen = phone(998, "?").setup().get()
        standIn.until("the phone screen closes") { phoneScreen.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: HTTP 404"))

        // Series 236's episodes load, but the server gives no stream for it. Play waits for the
        // episodes so that there is one to ask for.
        val refused = tv(236).setup().get()
        standIn.until("the episodes") { refused.episodes.isNotEmpty() }
        refused.btnPlay.performClick()
        standIn.until("the refusal") { ShadowToast.getTextOfLatestToast() == "No se pudo obtener el stream" }
        // No inline player starts after the refusal.
        assertEquals(false, refused.playerActive)
    }
}
