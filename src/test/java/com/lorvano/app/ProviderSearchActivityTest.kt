/*
 * Opens ProviderSearchActivity at a 1280x720 dp TV size, signed in with a profile picked. It is
 * opened either from the Cine home's search button or with the intents that grids and the live TV
 * build, and text is typed through its on-screen key views. An empty query lists popular titles or
 * recommendations, and open() waits for that list before returning. press() clicks the keys, runs
 * the main looper past the delay before a search, and waits until searchJob is no longer active.
 */
package com.lorvano.app

import android.content.Intent
import android.os.Looper
import android.view.View
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.FavoriteToggleRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The TV search with its on-screen keyboard, from a TV home's top bar and from a grid's search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class ProviderSearchActivityTest {
    @get:Rule val standIn = StandIn()

    /**
     * Every test here needs a session and a chosen profile before any screen opens.
     */
    @Before fun signIn() { standIn.signIn(); standIn.pickProfile() }

    /**
     * open() returns only once showingPopular is set and the spinner is gone, so each test starts
     * from the empty-query list.
     */
    private fun open(intent: Intent): TvScreen<ProviderSearchActivity> =
        TvScreen.open(standIn, ProviderSearchActivity::class.java, intent).also { s ->
            standIn.until("the initial list") { s.activity.showingPopular && s.activity.spinner.visibility == View.GONE }
        }

    /**
     * Result titles in adapter order, which is the order the assertions compare.
     */
    private val TvScreen<ProviderSearchActivity>.names get() = activity.resultsAdapter.items.map { it.name }

    /** Presses on-screen keys by their labels (A–Z, ESPACIO, ⌫, BORRAR), lets the pause before a search pass and waits for its answer. */
    private fun TvScreen<ProviderSearchActivity>.press(vararg keys: String) {
        // Keys are matched by their exact label. first() throws when no key has that label.
        for (k in keys) activity.keyViews.first { it.text.toString() == k }.performClick()
        // idle() first runs the work the clicks queued. idleFor then moves the clock 300 ms, so a
        // search waiting on its delay can start.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // searchJob is null before any search, and `!= true` treats that case as finished too.
        standIn.until("the search") { activity.searchJob?.isActive != true }
    }

    /**
     * Each character becomes its uppercase key label, so "puertox" presses P, U, E, R, T, O, X. A
     * space stays " ", which matches no key.
     */
    private fun TvScreen<ProviderSearchActivity>.type(text: String) = press(*text.map { it.uppercase() }.toTypedArray())

    /**
     * Opened from the Cine home, the search carries search_context "cinema".
     */
    @Test
    fun fromTheCineHomeTypedTextFindsItsMovies() {
        val home = TvScreen.open(standIn, CinemaBrowseActivity::class.java)
        home.view<View>(R.id.btnSearch).performClick()
        val search = open(home.startedScreen(ProviderSearchActivity::class.java, "search_context" to "cinema"))
        // Empty: the section's most popular titles (the Cine home's: movies only).
        assertEquals(listOf("Voces del sótano", "Espíritu del bosque", "Cuñados al rescate"), search.names.take(3))
        // A series is never among the Cine search's popular titles.
        assertFalse("Chavo animado" in search.names)

        // "puertox" matches nothing. One ⌫ removes the x, and the display then shows the query
        // followed by the ▌ cursor.
        search.type("puertox")
        assertEquals("Sin resultados para \"puertox\"", search.activity.emptyText.text.toString())
        search.press("⌫")
        assertEquals("puerto▌", search.activity.queryDisplay.text.toString())
        assertEquals(listOf("El puerto: Último faro", "El puerto: Marea alta", "El puerto"), search.names)
        // The title is looked for inside resultsGrid, and this one opens movie 117.
        search.click("El puerto", search.activity.resultsGrid)
        search.startedScreen(MovieDetailActivity::class.java, "movie_id" to 117)

        // BORRAR empties the whole query and brings back the popular list.
        search.press("BORRAR")
        assertEquals("", search.activity.queryDisplay.text.toString())
        assertEquals("Voces del sótano", search.names.first())
    }

    /**
     * A category id with a label searches movies in that category. Adding search_series makes the
     * same kind of search look in series instead.
     */
    @Test
    fun aGridsCategorySearchLooksInThatCategory() {
        // As CinemaGridActivity.openSearch opens it for the Drama category.
        val movies = open(Intent(standIn.app, ProviderSearchActivity::class.java).putExtra("category_id", 3).putExtra("provider_label", "Drama"))
        movies.type("el")
        assertEquals(listOf("El puerto", "El puerto: Marea alta", "El puerto: Último faro"), movies.names)
        movies.click("El puerto: Marea alta", movies.activity.resultsGrid)
        movies.startedScreen(MovieDetailActivity::class.java, "movie_id" to 118)

        // As SeriesGridActivity's search opens it for the Novelas turcas category.
        val series = open(Intent(standIn.app, ProviderSearchActivity::class.java).putExtra("search_series", true)
            .putExtra("category_id", 25).putExtra("provider_label", "Novelas turcas"))
        // In category 25, only Deniz matches "de".
        series.type("de")
        assertEquals(listOf("Deniz"), series.names)
        series.click("Deniz", series.activity.resultsGrid)
        series.startedScreen(SeriesDetailActivity::class.java, "series_id" to 219)
    }

    @Test
    fun withoutAContextAnEmptyQueryShowsTheRecommendations() {
        // A favourite drama: the recommendations are the other dramas, the most popular first.
        runBlocking { ApiProvider.api.toggleFavorite(FavoriteToggleRequest("movie", 117)) }
        // As the live TV's search button opens it: no extras.
        val search = open(Intent(standIn.app, ProviderSearchActivity::class.java))
        assertEquals(listOf("Raíces", "Quince días", "Madre tierra"), search.names.take(3))
        // The favourite itself is left out of the recommendations.
        assertFalse("El puerto" in search.names)
        // The recommendations also include series, and this one opens as series 231.
        search.click("Las aventuras de Coco", search.activity.resultsGrid)
        search.startedScreen(SeriesDetailActivity::class.java, "series_id" to 231)
    }

    /**
     * When the recommendations call fails, the empty query falls back to the same popular movies
     * the Cine search shows.
     */
    @Test
    fun failingRecommendationsFallBackToPopularMovies() {
        // Any path added to the store's failing set makes the stub server fail that endpoint.
        standIn.server.store.failing.add("user/recommendations")
        val search = open(Intent(standIn.app, ProviderSearchActivity::class.java))
        assertEquals(listOf("Voces del sótano", "Espíritu del bosque", "Cuñados al rescate"), search.names.take(3))
    }
}
