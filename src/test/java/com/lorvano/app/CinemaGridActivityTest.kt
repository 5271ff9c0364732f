/*
 * Drives CinemaGridActivity under Robolectric at a 1280×720 dp TV size, reaching each grid the way
 * a user does. A browse screen, an account menu or a tile is opened and clicked, and the intent
 * that click started is fed back to build the grid. Every test signs in and picks a profile first
 * through the StandIn rule. Some tests seed watch progress or favourites through ApiProvider.api
 * before any screen opens, and the grid then shows that data. Assertions read the grid's titles,
 * its count label and the intents it starts, waiting with standIn.until wherever a load is
 * asynchronous.
 */
package com.lorvano.app

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.FavoriteToggleRequest
import com.lorvano.app.models.WatchProgressBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The TV movie grid's filters and paging, continue watching and favourites, each mode opened with
 * the intent its caller (a home's "Ver más", Especial's tiles, the account screen) gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class CinemaGridActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own StandIn.
     */
    @get:Rule val standIn = StandIn()

    /**
     * Runs before each test, sign-in first, so every screen below opens signed in and with a
     * profile chosen.
     */
    @Before fun signIn() { standIn.signIn(); standIn.pickProfile() }

    /** The grid that the "Ver más" of [row] on [home] starts, opened with that intent. */
    private fun gridFrom(home: TvScreen<*>, row: String): TvScreen<CinemaGridActivity> {
        // The home's click is not followed by navigation; it only leaves a started intent behind.
        home.clickMore(row)
        // That same intent, extras included, builds the grid, so each test checks exactly what the
        // caller passes.
        return TvScreen.open(standIn, CinemaGridActivity::class.java, home.startedScreen(CinemaGridActivity::class.java))
    }

    /**
     * The count label, e.g. "64 películas"; its unit word follows the grid's mode, as "9 series"
     * and "2 títulos" below show.
     */
    private fun TvScreen<CinemaGridActivity>.count() = view<TextView>(R.id.providerCount).text.toString()

    /**
     * Dispatches a down event and then an up event straight into the activity, one complete key
     * stroke as a remote sends it.
     */
    private fun TvScreen<*>.press(key: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
    }

    @Test
    fun allMoviesPagesOpensDetailAndBackReturnsToCine() {
        val grid = gridFrom(TvScreen.open(standIn, CinemaBrowseActivity::class.java), "Películas Todas")
        val posters = grid.posters()
        // The first page holds 60 titles; the catalogue has 64, so 4 are left for the second page.
        standIn.until("the first page") { posters.adapter!!.itemCount == 60 }
        assertEquals(listOf("Besos de abril", "Juan y el burro"), grid.titles().take(2))   // the latest arrivals first
        // The label gives the catalogue total, 64, while only 60 are loaded, so it does not follow
        // the adapter's size.
        assertEquals("64 películas", grid.count())
        assertEquals(View.GONE, grid.view<View>(R.id.alphabetScroll).visibility)   // fewer than the 100 titles that bring the letters
        // Reaching the end of the first page brings the second.
        posters.scrollToPosition(59)
        // 60 plus the 4 remaining titles makes 64; the page arrives asynchronously, hence the
        // wait.
        standIn.until("the second page") { posters.adapter!!.itemCount == 64 }
        grid.click("Rey de la selva", posters)
        grid.startedScreen(MovieDetailActivity::class.java, "movie_id" to 144)
        // Back takes a scrolled grid to its top first, then returns to the Cine home.
        grid.press(KeyEvent.KEYCODE_BACK)
        // The first back only scrolls; waiting for isGridScrolled to turn false shows that the
        // screen is still open.
        standIn.until("the grid at its top") { !grid.activity.isGridScrolled() }
        grid.press(KeyEvent.KEYCODE_BACK)
        val back = grid.startedScreen(CinemaBrowseActivity::class.java)
        // CLEAR_TOP brings back the existing Cine home instead of stacking a new one above the
        // grid.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(grid.activity.isFinishing)
    }

    @Test
    fun categoryRowNarrowsByLetterAndSearchesItsCategory() {
        val grid = gridFrom(TvScreen.open(standIn, CinemaBrowseActivity::class.java), "Terror")
        // Compared after sorting, so only which titles the row holds is tested, not their order.
        assertEquals(listOf("La niña del pozo", "Noche sin luna", "Sombras en el ático", "Umbral", "Voces del sótano", "Zona muerta").sorted(),
            grid.titles().sorted())
        grid.click("S", null)
        // Of the six titles only one starts with S, and the letter applies at once, with no wait.
        assertEquals(listOf("Sombras en el ático"), grid.titles())
        grid.view<View>(R.id.btnSearch).performClick()
        // Search stays within the row: category_id 4 and the label "Películas" are passed to
        // ProviderSearchActivity.
        grid.startedScreen(ProviderSearchActivity::class.java, "category_id" to 4, "provider_label" to "Películas")
    }

    @Test
    fun newArrivalsByYearAndMonth() {
        val grid = gridFrom(TvScreen.open(standIn, CinemaBrowseActivity::class.java), "Recién llegadas")
        assertEquals(33, grid.titles().size)
        // The grid opens on the newest year; picking a year and then a month reloads, hence the
        // waits below.
        assertEquals("33 películas", grid.count())   // arrivals of 2026 first
        grid.click("2025", null)
        standIn.until("the arrivals of 2025") { grid.count() == "31 películas" }
        grid.click("MAR", null)
        standIn.until("the arrivals of March 2025") { grid.count() == "3 películas" }
        // March holds 3 arrivals, listed in this order.
        assertEquals(listOf("Kepler", "Selva de papel", "Cuñados al rescate"), grid.titles())
    }

    @Test
    fun providerAndDocumentaryGridsSwitchToSeriesAndOpenTheirDetail() {
        val grid = gridFrom(TvScreen.open(standIn, CinemaBrowseActivity::class.java), "Estrella+")
        assertEquals(16, grid.titles().size)
        grid.click("SERIES", null)
        // The SERIES switch reloads the provider's grid, 16 movies becoming 9 series, and a tap
        // then opens SeriesDetailActivity.
        standIn.until("the provider's series") { grid.count() == "9 series" }
        grid.click("Isla Bruma", grid.posters())
        grid.startedScreen(SeriesDetailActivity::class.java, "series_id" to 202)
        // Especial's documentaries: "#" keeps the titles that start with a sign.
        val docs = gridFrom(TvScreen.open(standIn, EspecialBrowseActivity::class.java), "Documentales")
        assertEquals(5, docs.titles().size)
        docs.click("#", null)
        standIn.until("the titles of \"#\"") { docs.count() == "1 películas" }
        assertEquals(listOf("#NuevoMundo"), docs.titles())
        // Novelas' row opens on its series alone.
        val novelas = gridFrom(TvScreen.open(standIn, NovelasBrowseActivity::class.java), "Novelas latinas")
        assertEquals(listOf("Amor de barrio", "Corazón salvaje", "Doña Rosa", "Lazos de sangre", "María del mar"), novelas.titles().sorted())
        novelas.click("Doña Rosa", novelas.posters())
        novelas.startedScreen(SeriesDetailActivity::class.java, "series_id" to 216)
    }

    @Test
    fun collectionsNarrowByLetterAndOpenOneCollection() {
        val browse = gridFrom(TvScreen.open(standIn, EspecialBrowseActivity::class.java), "Colecciones")
        // The collections grid lists collections, not movies, in this order.
        assertEquals(listOf("Saga Horizonte", "Trilogía del Puerto", "Aventuras de Tito"), browse.titles())
        browse.click("T", null)
        assertEquals(listOf("Trilogía del Puerto"), browse.titles())
        browse.click("Trilogía del Puerto", browse.posters())
        val one = TvScreen.open(standIn, CinemaGridActivity::class.java,
            browse.startedScreen(CinemaGridActivity::class.java, "row_type" to "collection", "collection_id" to 2))
        // The collections grid finishes itself rather than staying under the collection's grid.
        assertTrue(browse.activity.isFinishing)
        assertEquals(listOf("El puerto", "El puerto: Marea alta", "El puerto: Último faro"), one.titles())
        one.click("El puerto: Marea alta", one.posters())
        one.startedScreen(MovieDetailActivity::class.java, "movie_id" to 118)
    }

    @Test
    fun continueWatchingOpensEachTitleByItsType() {
        runBlocking {
            // Two movies and one series are seeded before any screen opens; movie 101 carries true
            // where the other two carry false, and it is absent from the row asserted below.
            ApiProvider.api.saveWatchProgress(WatchProgressBody("movie", 117, 1500, false))
            ApiProvider.api.saveWatchProgress(WatchProgressBody("movie", 101, 5400, true))
            ApiProvider.api.saveWatchProgress(WatchProgressBody("series", 202, 600, false, 1, 2))
        }
        // Inicio's row mixes movies and series (an episode watched last); its grid is this one.
        val grid = gridFrom(TvScreen.open(standIn, InicioBrowseActivity::class.java), "▶ Continuar viendo")
        // The series, saved last, comes first, then movie 117.
        assertEquals(listOf("Isla Bruma", "El puerto"), grid.titles())
        assertEquals("2 títulos", grid.count())
        // Each title opens the detail screen of its own type, with the id saved above.
        grid.click("Isla Bruma", grid.posters())
        grid.startedScreen(SeriesDetailActivity::class.java, "series_id" to 202)
        grid.click("El puerto", grid.posters())
        grid.startedScreen(MovieDetailActivity::class.java, "movie_id" to 117)
    }

    @Test
    fun favoriteMoviesFromTheAccountScreen() {
        runBlocking {
            // Marks three favourites in order: two movies and one series.
            for ((type, id) in listOf("movie" to 126, "series" to 219, "movie" to 160)) ApiProvider.api.toggleFavorite(FavoriteToggleRequest(type, id))
        }
        val account = TvScreen.open(standIn, ProfileActivity::class.java)
        account.view<View>(R.id.menuFavMovies).performClick()
        val grid = TvScreen.open(standIn, CinemaGridActivity::class.java, account.startedScreen(CinemaGridActivity::class.java, "row_type" to "favorites_movies"))
        // Only the two movies show, 160 before 126 because 160 was marked later; series 219 is
        // left out.
        assertEquals(listOf("Amor en Quito", "Noche sin luna"), grid.titles())   // the latest marked first
        assertEquals("2 películas", grid.count())
        assertEquals(View.GONE, grid.view<View>(R.id.btnSearch).visibility)     // few favourites: no search
        grid.click("Noche sin luna", grid.posters())
        grid.startedScreen(MovieDetailActivity::class.java, "movie_id" to 126)
        // A grid opened from the account screen finishes on one back, unlike the scrolled grid of
        // the first test.
        grid.press(KeyEvent.KEYCODE_BACK)
        assertTrue(grid.activity.isFinishing)
    }
}
