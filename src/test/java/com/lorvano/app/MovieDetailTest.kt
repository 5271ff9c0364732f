package com.lorvano.app

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ui.PreBuffer
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.FavoriteToggleRequest
import com.lorvano.app.models.WatchProgressBody
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Movie detail and its favourite heart, TV and phone, opened as the homes, grids and search open it (movie_id). */
@RunWith(RobolectricTestRunner::class)
class MovieDetailTest {
    /**
     * Each test gets its own StandIn rule, which provides the server, its store and the app the
     * screens run in.
     */
    @get:Rule val standIn = StandIn()

    /**
     * Every test starts signed in with a profile picked, as the app reaches these screens.
     */
    @Before fun signIn() { standIn.signIn(); standIn.pickProfile() }

    /** The player a screen hands to the full player (which takes it) and the pre-buffered one are process-wide. */
    @After fun releasePlayers() { SharedPlayerHolder.release(); PreBuffer.reset() }

    /**
     * Screens take the movie id under "movie_id", the same extra a similar-movie click hands on
     * below.
     */
    private fun <A : Activity> open(cls: Class<A>, id: Int) = Robolectric.buildActivity(cls, Intent(standIn.app, cls).putExtra("movie_id", id))

    private fun showsTheSeedsMovie101(a: Activity) {
        val shown = TvScreen.texts(a.window.decorView)
        for (t in listOf("Al filo del viento", "1996", "2h 21m", "★ 5.4", "Acción", "Una historia de acción.", "Director: Marco Salas", "Pedro", "Bala perdida"))
            assertTrue("$t in $shown", t in shown)
    }

    /**
     * Stream events are flattened to "kind id type" strings, so "heartbeat 101 movie" is a
     * heartbeat for stream 101 of type movie.
     */
    private fun events() = standIn.streamEvents().map { "${it.kind()} ${it.streamId()} ${it.streamType()}" }
    private fun favorites() = runBlocking { ApiProvider.api.getFavoriteItems() }.movies.map { it.id }

    /** The full player was started for movie 101 as the code hands it over. */
    private fun startedMovie101(a: Activity, startPosition: Long) = TvScreen(standIn, a).startedScreen(PlayerActivity::class.java,
        "url" to "${standIn.server.origin()}/media/movie.mp4?movie=101", "title" to "Al filo del viento", "start_position" to startPosition,
        "content_type" to "movie", "content_id" to 101, "api_base_url" to standIn.server.origin(), "use_shared_player" to true)

    @Test
    fun tvShowsTheMovieResumesItAndPlaysIt() {
        // This saves 95 s of progress, which Play shows as 1:35 (95 = 60 + 35) and the handover
        // passes as 95_000 ms.
        runBlocking { ApiProvider.api.saveWatchProgress(WatchProgressBody("movie", 101, 95, false)) }
        val a = open(MovieDetailActivity::class.java, 101).setup().get()
        standIn.until("the saved progress on Play") { a.btnPlay.text.toString() == "▶ 1:35" }
        standIn.until("cast and similar") { a.similarList.visibility == View.VISIBLE }
        showsTheSeedsMovie101(a)
        // The clock text is two digits, a colon, two digits, two spaces, then at least one more
        // character.
        assertTrue(a.topDateTime.text.matches(Regex("\\d\\d:\\d\\d  .+")))

        // A similar movie opens its own detail screen.
        TvScreen(standIn, a).click("Bala perdida", a.similarList)
        TvScreen(standIn, a).startedScreen(MovieDetailActivity::class.java, "movie_id" to 102)

        // Play starts the inline preview at the saved point; its session beats every 30 s.
        a.btnPlay.performClick()
        standIn.until("the inline preview") { a.isPlayerActive }
        assertEquals("${standIn.server.origin()}/media/movie.mp4?movie=101", a.inlinePlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Advancing the main looper's clock by 30 s lets the timed heartbeat fire without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        standIn.until("the heartbeat") { "heartbeat 101 movie" in events() }

        // Play again (on the preview) hands it, at the saved point, to the full player.
        val preview = a.inlinePlayer
        a.playerContainer.performClick()
        startedMovie101(a, 95_000L)
        // The very preview instance must reach the holder; it outlives the activity, which is why
        // @After releases it.
        assertSame(preview, SharedPlayerHolder.player)
        standIn.until("the preview's session released") { "release 101 movie" in events() }
    }

    @Test
    fun leavingTheScreenReleasesThePreviewsStreamAndSavesThePhonesProgress() {
        val controller = open(MovieDetailActivity::class.java, 105).setup()
        val a = controller.get()
        standIn.until("the movie") { a.movie != null }
        a.btnPlay.performClick()
        standIn.until("the inline preview") { a.isPlayerActive }
        // Back stops the preview, Back again leaves the screen.
        repeat(2) { a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) }
        assertTrue(a.isFinishing)
        // The release must be the only event recorded, and it is expected only after pause, stop
        // and destroy have run in that order.
        controller.pause().stop().destroy()
        standIn.until("the release") { events() == listOf("release 105 movie") }

        // The phone screen closed mid-movie saves the position it reached.
        val phone = open(PhoneMovieDetailActivity::class.java, 105).setup()
        // Play is tapped only once the pre-buffered player exists; @After resets it for the next
        // test.
        standIn.until("the movie's pre-buffered player") { PreBuffer.player != null }
        phone.get().btnPlay.performClick()
        // waitFor returns the non-null player, so the seek lands on the player whose position is
        // saved on destroy; 90_000 ms is the 90 s checked below.
        standIn.waitFor("the inline player") { phone.get().player }.seekTo(90_000)
        phone.pause().stop().destroy()
        standIn.until("the saved progress") { runBlocking { ApiProvider.api.getWatchProgress("movie", 105) }.progressSeconds == 90 }
    }

    @Test
    fun heartsToggleTheFavouriteAndKeepIt() {
        // TV and phone use different hearts and different ids (103, 104), so neither round sees
        // the other's favourite.
        standIn.heartTogglesAndStays("movie", 103, ::favorites, { open(MovieDetailActivity::class.java, 103).setup().get() }) { it.btnFavNav }
        standIn.heartTogglesAndStays("movie", 104, ::favorites, { open(PhoneMovieDetailActivity::class.java, 104).setup().get() }) { it.btnFavorite }
    }

    @Test
    fun phoneShowsTheMovieAndPlaysIt() {
        val controller = open(PhoneMovieDetailActivity::class.java, 101).setup()
        val a = controller.get()
        standIn.until("the movie") { a.mainContent.visibility == View.VISIBLE && a.similarList.visibility == View.VISIBLE }
        showsTheSeedsMovie101(a)

        // Turning the phone keeps the screen and its player (the manifest keeps the activity through the change).
        val playing = standIn.playsInlineAndTurns(controller, a.btnPlay, "movie.mp4?movie=101", { it.player }) { it.playerView }

        // The phone screen sends no start position: the player it hands over keeps its own.
        a.btnFullscreen.performClick()
        startedMovie101(a, 0L)
        assertSame(playing, SharedPlayerHolder.player)
    }

    @Test
    fun unknownMovieAndRefusedStreamShowTheScreensErrors() {
        val tv = open(MovieDetailActivity::class.java, 999).setup().get()
        // An unknown id answers 404, and the spinner must be hidden afterwards.
        standIn.until("the error") { ShadowToast.getTextOfLatestToast()?.startsWith("Error: HTTP 404") == true }
        assertEquals(View.GONE, tv.loadingSpinner.visibility)

        val phone = open(PhoneMovieDetailActivity::class.java, 998).setup().get()
        // Toasts accumulate within the test, so the phone's error is recognised by the count
        // reaching 2 rather than by the latest text alone.
        standIn.until("the phone's error") { ShadowToast.shownToastCount() == 2 }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: HTTP 404"))
        assertEquals(View.GONE, phone.loadingOverlay.visibility)

        val refused = open(MovieDetailActivity::class.java, 164).setup().get()
        standIn.until("the title") { refused.movieTitle.text.toString() == "Verano eterno" }
        refused.btnPlay.performClick()
        standIn.until("the refusal") { ShadowToast.getTextOfLatestToast() == "No se pudo obtener el stream" }
        // After a refused stream, Play keeps its bare "▶" label and no preview starts.
        assertEquals("▶", refused.btnPlay.text.toString())
        assertEquals(false, refused.isPlayerActive)

        // Without a movie id the screen closes before it binds its views, and closes quietly.
        Robolectric.buildActivity(MovieDetailActivity::class.java, Intent(standIn.app, MovieDetailActivity::class.java)).create().destroy()
        assertEquals("Pelicula no encontrada", ShadowToast.getTextOfLatestToast())
    }
}

/**
 * The favourite heart of a detail screen: a favourite (marked through the stand-in) shows a filled heart; a tap
 * empties it and drops the title from the favourite items, a second tap adds it back, and a screen
 * opened again shows it filled.
 */
internal fun <A : Activity> StandIn.heartTogglesAndStays(type: String, id: Int, favorites: () -> List<Int>, open: () -> A, heart: (A) -> TextView) {
    // toggleFavorite flips the mark, so this assumes the title starts unmarked and ends up marked.
    runBlocking { ApiProvider.api.toggleFavorite(FavoriteToggleRequest(type, id)) }
    val a = open()
    until("the filled heart") { heart(a).text.toString() == "♥" }
    heart(a).performClick()
    until("the empty heart") { heart(a).text.toString() == "♡" }
    // The favourite list is read back from the API, so each tap must have reached the server, not
    // only the heart.
    assertFalse(id in favorites())
    heart(a).performClick()
    until("the filled heart again") { heart(a).text.toString() == "♥" }
    assertTrue(id in favorites())
    // A freshly opened screen must read the mark from the server, not from the first screen.
    val again = open()
    until("the heart from the stand-in") { heart(again).text.toString() == "♥" }
}

/**
 * A phone detail screen: [play] starts the stand-in's [media] in the inline player, and turning the
 * phone to landscape keeps that player on the screen's player view. Returns the player.
 */
internal fun <A : Activity> StandIn.playsInlineAndTurns(controller: ActivityController<A>, play: View, media: String, player: (A) -> ExoPlayer?, view: (A) -> PlayerView): ExoPlayer {
    val a = controller.get()
    play.performClick()
    val playing = waitFor("the inline player") { player(a) }
    assertEquals("${server.origin()}/media/$media", playing.currentMediaItem!!.localConfiguration!!.uri.toString())
    // This copies the current configuration with only the orientation changed; the same activity
    // instance is then checked for the player.
    controller.configurationChange(Configuration(a.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
    assertSame(playing, view(a).player)
    return playing
}
