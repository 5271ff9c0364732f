/*
 * Drives the TV home screen under Robolectric in a 1280×720 dp window, after signing in and
 * picking a profile before each test. Each test opens InicioBrowseActivity in a new task and uses
 * the TvScreen helper to reveal texts and click items. It then checks which screen was started and
 * with which extras. Saved watch progress and failing endpoints are set on the standIn server
 * before openInicio, so they are in place for the screen's first load.
 */
package com.lorvano.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.WatchProgressBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The TV home "Inicio" (hero, rows, trailer, continue watching), opened as the profile choice opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class InicioBrowseTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own rule with the
     * app, server and polling helpers.
     */
    @get:Rule val standIn = StandIn()

    /**
     * signIn runs before pickProfile, so every test starts with a profile already chosen.
     */
    @Before fun signIn() { standIn.signIn(); standIn.pickProfile() }

    /**
     * CLEAR_TASK only takes effect together with NEW_TASK, so the home starts as the root of an
     * emptied task.
     */
    private fun openInicio() = TvScreen.open(standIn, InicioBrowseActivity::class.java,
        Intent(standIn.app, InicioBrowseActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))

    @Test
    fun heroAndRowsOpenDetailAndGrid() {
        val home = openInicio()
        // Hero: the featured movies and series alternate, the first featured movie first.
        home.reveal("Al filo del viento")
        // The latest arrivals, recommendations, kids, anime and novelas rows of the catalogue.
        home.reveal("Películas recién llegadas"); home.reveal("Series recién llegadas")
        home.reveal("Películas recomendadas"); home.reveal("Novelas turcas")
        // startedScreen then checks the class and extras of the intent this click started.
        home.click("Kara sevda")
        home.startedScreen(SeriesDetailActivity::class.java, "series_id" to 222)
        home.click("Pepa la pata")
        home.startedScreen(MovieDetailActivity::class.java, "movie_id" to 139)
        // The grid receives the row kind, name, origin section and category id together.
        home.clickMore("Películas infantiles")
        home.startedScreen(CinemaGridActivity::class.java,
            "row_type" to "category", "row_name" to "Películas infantiles", "origin_section" to "inicio", "category_id" to 6)
    }

    @Test
    fun continueWatchingRowComesFromSavedProgress() {
        runBlocking {
            // Three progresses are saved in this order: movie 117 at 1500 s unfinished, series 202
            // at 600 s, and movie 101 at 5400 s marked finished.
            ApiProvider.api.saveWatchProgress(WatchProgressBody("movie", 117, 1500, false))
            ApiProvider.api.saveWatchProgress(WatchProgressBody("series", 202, 600, false, 1, 2))
            ApiProvider.api.saveWatchProgress(WatchProgressBody("movie", 101, 5400, true))
        }
        val home = openInicio()
        home.reveal("▶ Continuar viendo")
        // The latest first; a finished movie is not in the row.
        val row = home.reveal("Isla Bruma").parent.parent as View
        // Keeping only the three candidate titles leaves their order. Series 202, saved after
        // movie 117, comes first, and finished movie 101 must not appear.
        assertEquals(listOf("Isla Bruma", "El puerto"), TvScreen.texts(row).filter { it == "Isla Bruma" || it == "El puerto" || it == "Al filo del viento" })
        home.click("Isla Bruma")
        home.startedScreen(SeriesDetailActivity::class.java, "series_id" to 202)
    }

    @Test
    fun backdropFollowsTheHeroPoster() {
        val home = openInicio()
        // The backdrop URL is read from currentSection, which stays null until the hero has
        // loaded.
        standIn.until("the hero's backdrop") { home.activity.currentSection != null }
        // The first hero slide is movie 101, so its backdrop URL carries movie=101.
        assertEquals(standIn.server.origin() + "/media/backdrop.png?movie=101", home.activity.currentSection)
        val posters = home.reveal("Al filo del viento").rootView.findViewById<RecyclerView>(R.id.heroPosterRecycler)
        // RecyclerView creates holders only for laid-out positions, so the test waits for position
        // 1 before the non-null assertion below.
        standIn.until("the hero posters") { posters.findViewHolderForAdapterPosition(1) != null }
        // Focusing the second poster is what changes the backdrop and title, both checked by
        // polling.
        posters.findViewHolderForAdapterPosition(1)!!.itemView.requestFocus()
        // The second slide is the first featured series.
        standIn.until("the backdrop of the focused poster") { home.activity.currentSection == standIn.server.origin() + "/media/backdrop.png?series=201" }
        standIn.until("the hero's title") { home.view<TextView>(R.id.heroTitle).text.toString() == "Herederos" }
    }

    @Test
    fun aFailingRowFetchLeavesTheOtherRows() {
        // The recommendations and kids endpoints fail before the screen opens, so only those two
        // rows should be missing.
        standIn.server.store.failing.addAll(listOf("user/recommendations", "movies/ninos-browse"))
        val home = openInicio()
        home.reveal("Películas recién llegadas"); home.reveal("Novelas latinas")
        val list = home.view<RecyclerView>(R.id.mainList)
        // The list is scrolled to each adapter position, waiting for layout each time, because
        // RecyclerView only holds views for what is laid out. Texts of rows never on screen would
        // otherwise be missed.
        val titles = (0 until list.adapter!!.itemCount).flatMap { list.scrollToPosition(it); standIn.until("layout") { !list.isLayoutRequested }; TvScreen.texts(list) }
        assertFalse("Películas recomendadas" in titles)
        assertFalse("Películas infantiles" in titles)
        // A partial failure leaves the screen's error text hidden.
        assertEquals(View.GONE, home.view<View>(R.id.errorText).visibility)
    }
}
