package com.lorvano.app

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.media3.common.C
import app.ui.PreBuffer
import com.lorvano.app.api.ApiProvider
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The full player (resume, progress, next episode, heartbeat and release, tracks and engine
 * fallback) as the detail screens' Play opens it. The stand-in's .mp4 placeholders are no media
 * ExoPlayer can read, so the player's own retry with the next extension takes over: episode.mkv
 * is a header-only Matroska file (60 s, Spanish and English audio, Spanish subtitles) that
 * ExoPlayer plays on the looper clock; the movie has no .mkv or .ts, so its error goes on to
 * IjkPlayer and LibVLC.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    @get:Rule val standIn = StandIn()

    @Before fun signIn() { standIn.signIn(); standIn.pickProfile() }

    /** The player a screen hands to the full player (which takes it) and the pre-buffered one are process-wide. */
    @After fun releasePlayers() { SharedPlayerHolder.release(); PreBuffer.reset() }

    private fun seriesDetail() = Robolectric.buildActivity(SeriesDetailActivity::class.java,
        Intent(standIn.app, SeriesDetailActivity::class.java).putExtra("series_id", 201)).setup().get()

    /** The looper clock when the player started. */
    private var startedAt = 0L

    /** Series 201 saved at T2E1 [seconds]: Play, Play again on the preview, and the player the detail screen started. */
    private fun playEpisode(seconds: Int): ActivityController<PlayerActivity> {
        // Saved before the detail screen opens so that its Play button offers to resume at season
        // 2, episode 1 from this point.
        runBlocking { ApiProvider.api.saveWatchProgress(WatchProgressBody("series", 201, seconds, false, 2, 1)) }
        val detail = seriesDetail()
        // Waiting for the label shows that the saved progress has reached the screen before Play
        // is pressed; 95 s reads "1:35" in the same format.
        standIn.until("the resume label") { detail.btnPlay.text.toString() == "▶ T2E1 " + PlayerActivity.formatTime(seconds * 1000L) }
        detail.btnPlay.performClick()
        standIn.until("the inline preview") { detail.playerActive }
        detail.playerContainer.performClick()
        // Taken before the player is built so that the heartbeat test can count its 30 s from the
        // player's start.
        startedAt = SystemClock.uptimeMillis()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, TvScreen(standIn, detail).startedScreen(PlayerActivity::class.java)).setup()
        // The looper clock has to move inside the wait, or ExoPlayer never reaches isPlaying.
        standIn.until("the episode playing", ENGINE_MS) { tick(); player.get().exoPlayer?.isPlaying == true }
        return player
    }

    private fun playing(p: PlayerActivity) = p.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString()
    private fun media(file: String) = "${standIn.server.origin()}/media/$file"
    private fun events() = standIn.streamEvents().map { "${it.kind()} ${it.streamId()} ${it.streamType()}" }
    private fun progress() = runBlocking { ApiProvider.api.getWatchProgress("series", 201) }

    /** ExoPlayer's playback thread runs its delayed steps on the looper clock, which only the test moves. */
    private fun tick(ms: Long = 10) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun dialogItems(): List<String> = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() }

    @Test
    fun anEpisodeResumesItsControlsWorkAndItsProgressReachesTheStandIn() {
        val controller = playEpisode(10)
        val p = controller.get()
        assertEquals(media("episode.mkv?episode=20121"), playing(p))
        // At least, not exactly, 10 s: playback may already have moved past the saved point.
        assertTrue(p.exoPlayer!!.currentPosition >= 10_000)

        // The controller's pause, the restart button and the controller's 15 s forward.
        p.playerView.findViewById<View>(androidx.media3.ui.R.id.exo_play_pause).performClick()
        assertEquals(false, p.exoPlayer!!.playWhenReady)
        // Restart goes to 0 and forward adds 15 s. The position is exactly 15_000 because the
        // player is paused and the clock does not move.
        p.findViewById<View>(R.id.btnRestart).performClick()
        p.playerView.findViewById<View>(androidx.media3.ui.R.id.exo_ffwd_with_amount).performClick()
        assertEquals(15_000L, p.exoPlayer!!.currentPosition)

        // Leaving the app saves the position (the player's raw POST user/history).
        controller.pause()
        // The 15_000 ms position is saved in whole seconds.
        standIn.until("the saved progress") { progress().progressSeconds == 15 }
        assertEquals(2 to 1, progress().episodeSeason to progress().episodeNumber)
        controller.resume()

        // Back saves again and parks the player for the detail screen.
        val exo = p.exoPlayer
        p.onBackPressed()
        assertTrue(p.isFinishing)
        // The same instance, not a new player, so the detail screen can take over without
        // reloading.
        assertSame(exo, SharedPlayerHolder.player)

        // The detail screen opened again resumes there; continue watching lists the series.
        val again = seriesDetail()
        standIn.until("the new resume label") { again.btnPlay.text.toString() == "▶ T2E1 0:15" }
        // Exactly one entry: the series, at the 15 s just saved.
        assertEquals(listOf(201 to 15), runBlocking { ApiProvider.api.getContinueWatching() }.map { it.id to it.progressSeconds })
    }

    @Test
    fun anEpisodesEndStartsTheNextAndTheLastOneClosesThePlayer() {
        val p = playEpisode(50).get()
        // Within the last 30 s the next episode is announced with its countdown.
        standIn.until("the next-episode panel") { tick(100); p.loadingText?.text?.startsWith("Siguiente en") == true }
        assertTrue(TvScreen.texts(p.learningPanel!!).contains("E2 · Final de temporada"))

        // At the end its stream is fetched and it plays from the start.
        standIn.until("the next episode", ENGINE_MS) { tick(500); playing(p) == media("episode.mkv?episode=20122") }
        assertEquals("Herederos - T2E2", p.titleView.text.toString())
        assertEquals(View.GONE, p.nextEpisodeButton.visibility)
        // Under 5 s: the next episode starts from 0, not from the previous episode's saved point.
        assertTrue(p.exoPlayer!!.currentPosition < 5_000)

        // The last episode's end closes the player, its progress saved as finished.
        standIn.until("the player closes", ENGINE_MS) { tick(500); p.isFinishing }
        // Reaching the end of the last episode finishes the player with RESULT_OK rather than a
        // cancel.
        assertEquals(Activity.RESULT_OK, shadowOf(p).resultCode)
        standIn.until("the finished episode") { runBlocking { ApiProvider.api.getWatched() }.any { it.id == 201 } }
        // The saved progress has moved on to the episode that ended, T2E2.
        assertEquals(2 to 2, progress().episodeSeason to progress().episodeNumber)
    }

    @Test
    fun thePlayersSessionBeatsEvery30sAndIsReleasedOnExit() {
        val p = playEpisode(10).get()
        // The detail screen left the session to the player, whose first heartbeat goes out 30 s after its start.
        tick(startedAt + 29_999 - SystemClock.uptimeMillis())
        assertEquals(emptyList<String>(), events())
        tick(1)
        standIn.until("the heartbeat") { events() == listOf("heartbeat 20121 series") }
        p.findViewById<View>(R.id.btnExit).performClick()
        assertTrue(p.isFinishing)
        // Exit adds the release after the heartbeat, in that order, and sends nothing else.
        standIn.until("the release") { events() == listOf("heartbeat 20121 series", "release 20121 series") }
    }

    @Test
    fun theTrackDialogsListThePlayersTracksAndApplyTheChoice() {
        val p = playEpisode(10).get()
        // Track buttons wait for the player's tracks. The subtitle button only shows once a text
        // track is known.
        standIn.until("the subtitle button") { p.subtitleButton.visibility == View.VISIBLE }

        p.audioButton.performClick()
        // "●" marks the track in use and unselected items are padded with three spaces. English
        // starts selected.
        assertEquals(listOf("   Español", "● Inglés"), dialogItems())
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // The choice is applied at once as an override; the player only switches its selected
        // group after the clock moves.
        assertEquals("es", p.exoPlayer!!.trackSelectionParameters.overrides.keys.single().getFormat(0).language)
        standIn.until("the Spanish audio") { tick(); p.exoPlayer!!.currentTracks.groups.single { it.isSelected && it.type == C.TRACK_TYPE_AUDIO }.getTrackFormat(0).language == "es" }

        p.subtitleButton.performClick()
        assertEquals(listOf("   Desactivados", "● Español"), dialogItems())
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // "Desactivados" disables the text track type as a whole instead of overriding a single
        // track.
        assertTrue(C.TRACK_TYPE_TEXT in p.exoPlayer!!.trackSelectionParameters.disabledTrackTypes)
        p.subtitleButton.performClick()
        assertEquals(listOf("● Desactivados", "   Español"), dialogItems())
    }

    @Test
    fun aMoviesEngineErrorFallsBackToIjkPlayerThenLibVlc() {
        runBlocking { ApiProvider.api.saveWatchProgress(WatchProgressBody("movie", 101, 95, false)) }
        val detail = Robolectric.buildActivity(MovieDetailActivity::class.java,
            Intent(standIn.app, MovieDetailActivity::class.java).putExtra("movie_id", 101)).setup().get()
        standIn.until("the resume label") { detail.btnPlay.text.toString() == "▶ 1:35" }
        detail.btnPlay.performClick()
        standIn.until("the inline preview") { detail.isPlayerActive }
        detail.playerContainer.performClick()
        val p = Robolectric.buildActivity(PlayerActivity::class.java, TvScreen(standIn, detail).startedScreen(PlayerActivity::class.java)).setup().get()

        // ExoPlayer tries the other extensions, each at the saved point.
        standIn.until("the .mkv", ENGINE_MS) { tick(); playing(p) == media("movie.mkv?movie=101") }
        // Exactly the saved 95 s: each extension is retried at the saved point, and the clock has
        // not run since.
        assertEquals(95_000L, p.exoPlayer!!.currentPosition)
        standIn.until("IjkPlayer", ENGINE_MS) { tick(100); p.useIjk }
        // Falling back to IjkPlayer drops the ExoPlayer.
        assertEquals(null, p.exoPlayer)
        // IjkPlayer holds the .ts address as pending until it has a surface.
        assertEquals(media("movie.ts?movie=101"), p.ijkPlayer!!.pendingUrl)

        // IjkPlayer starts once its surface exists (the window creates it); its error moves on to LibVLC,
        // whose native libraries only a device has: the error dialog, and OK closes the player.
        shadowOf(p.ijkSurface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(p.ijkSurface.holder) }
        standIn.until("LibVLC's failure", ENGINE_MS) { tick(100); ShadowAlertDialog.getLatestAlertDialog() != null }
        assertTrue(p.useVlc)
        assertEquals(null, p.ijkPlayer)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("No se pudo reproducir el contenido.", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click's dismissal runs on the looper, so the activity only finishes after a tick.
        tick()
        assertTrue(p.isFinishing)
    }

    @Test
    fun aRefusedNextEpisodeShowsTheErrorAndTheEpisodePlaysOn() {
        val p = playEpisode(10).get()
        // The stand-in now refuses the series' streams (success false), as for a title marked unavailable.
        standIn.server.store.seed.getAsJsonObject("catalogue").getAsJsonArray("series")
            .map { it.asJsonObject }.single { it["id"].asInt == 201 }.addProperty("available", false)
        p.nextEpisodeButton.performClick()
        standIn.until("the error") { ShadowToast.getTextOfLatestToast() == "Error al cargar siguiente episodio" }
        // Neither the title nor the playing address changes when the next episode is refused.
        assertEquals("Herederos - T2E1", p.titleView.text.toString())
        assertEquals(media("episode.mkv?episode=20121"), playing(p))
    }

    private companion object {
        /** ExoPlayer's loads and errors come from its own threads: slower on a loaded machine. */
        const val ENGINE_MS = 20_000L
    }
}
