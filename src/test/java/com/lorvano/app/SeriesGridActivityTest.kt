/*
 * Checks the TV series grid as its callers open it. Each test opens the caller (the Series home or
 * the account screen) and clicks as a user would. It then builds the grid from the intent the
 * caller really started, so the caller's extras and the grid's handling of them are tested
 * together. Counts and titles come from the stub server's seed, and the qualifiers fix a 1280×720
 * dp screen.
 */
package com.lorvano.app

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

/** The TV series grid's filters, paging and favourites, opened as the Series home and the account screen open it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class SeriesGridActivityTest {
    /**
     * The stub server runs for each test, and the token and profile are cleared afterwards.
     */
    @get:Rule val standIn = StandIn()

    /**
     * Signs in with device mode "tv" and picks profile 11 before any screen opens.
     */
    @Before fun signIn() { standIn.signIn(); standIn.pickProfile() }

    /**
     * Asserts that the caller last started the grid with these extras, then builds the grid from
     * that same intent.
     */
    private fun open(from: TvScreen<*>, vararg extras: Pair<String, Any>) =
        TvScreen.open(standIn, SeriesGridActivity::class.java, from.startedScreen(SeriesGridActivity::class.java, *extras))

    /**
     * The total the grid's label shows, for example "61 series".
     */
    private fun TvScreen<SeriesGridActivity>.count() = view<TextView>(R.id.providerCount).text.toString()

    @Test
    fun classicGridPagesNarrowsByCategorySearchesItAndOpensDetail() {
        val home = TvScreen.open(standIn, SeriesBrowseActivity::class.java)
        // The home loads its buttons in the background, so find returns null until CLÁSICO is
        // shown.
        standIn.until("the CLÁSICO button") { TvScreen.find(home.activity.window.decorView, "CLÁSICO") != null }
        // With no list given, the click looks through the whole window for a clickable view
        // showing the text.
        home.click("CLÁSICO", null)
        val grid = open(home, "clasico" to true, "origin_section" to "serie")
        val posters = grid.posters()
        // The first page holds 60 of the 61 series the label counts.
        standIn.until("the first page") { posters.adapter!!.itemCount == 60 }
        assertEquals("61 series", grid.count())
        // Scrolling to index 59, the last card loaded, makes the grid fetch the next page, which
        // brings the total to 61 cards.
        posters.scrollToPosition(59)
        standIn.until("the second page") { posters.adapter!!.itemCount == 61 }
        // The sidebar's category narrows the grid, and the search looks in that category.
        grid.click("Crimen", grid.view(R.id.categoryList))
        standIn.until("the category's series") { grid.count() == "4 series" }
        assertEquals(listOf("Agente Cruz", "Fiscalía", "Narcos del sur", "Patrulla 12"), grid.titles().sorted())
        grid.view<View>(R.id.searchLabel).performClick()
        // The search screen gets the chosen category's id and label.
        grid.startedScreen(ProviderSearchActivity::class.java, "search_series" to true, "category_id" to 23, "provider_label" to "Crimen")
        grid.click("Fiscalía", posters)
        grid.startedScreen(SeriesDetailActivity::class.java, "series_id" to 211)
        // A Back key press finishes the grid.
        grid.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(grid.activity.isFinishing)
    }

    @Test
    fun newArrivalsByYearAndMonth() {
        val home = TvScreen.open(standIn, SeriesBrowseActivity::class.java)
        home.clickMore("Recién llegadas")
        val grid = open(home, "row_type" to "new", "origin_section" to "serie")
        assertEquals(8, grid.titles().size)
        assertEquals("8 series", grid.count())      // released in 2026
        // Picking the year and then the month narrows the count: 9 series for 2025, 2 for August
        // 2025.
        grid.click("2025", null)
        standIn.until("the series of 2025") { grid.count() == "9 series" }
        grid.click("AGO", null)
        standIn.until("the series of August 2025") { grid.count() == "2 series" }
        assertEquals(listOf("Takeshi", "Zafra"), grid.titles().sorted())
    }

    @Test
    fun favoriteSeriesFromTheAccountScreen() {
        runBlocking {
            // Marks series 219, then a movie, then series 223, in that order; the series grid
            // leaves the movie out.
            for ((type, id) in listOf("series" to 219, "movie" to 126, "series" to 223)) ApiProvider.api.toggleFavorite(FavoriteToggleRequest(type, id))
        }
        val account = TvScreen.open(standIn, ProfileActivity::class.java)
        account.view<View>(R.id.menuFavSeries).performClick()
        val grid = open(account, "row_type" to "favorites_series")
        // Series 223 was marked last, so Bam y Bum comes before Deniz, which the detail start
        // below shows is series 219.
        assertEquals(listOf("Bam y Bum", "Deniz"), grid.titles())     // the latest marked first
        assertEquals("2 series", grid.count())
        grid.click("Deniz", grid.posters())
        grid.startedScreen(SeriesDetailActivity::class.java, "series_id" to 219)
    }

    @Test
    fun continueWatchingOfTheSeriesHome() {
        runBlocking {
            // Saves progress for series 211, a movie, then series 202. The grid lists only the
            // series, with 202 (Isla Bruma) first.
            ApiProvider.api.saveWatchProgress(WatchProgressBody("series", 211, 300, false, 1, 1))
            ApiProvider.api.saveWatchProgress(WatchProgressBody("movie", 117, 1500, false))
            ApiProvider.api.saveWatchProgress(WatchProgressBody("series", 202, 600, false, 1, 2))
        }
        val home = TvScreen.open(standIn, SeriesBrowseActivity::class.java)
        home.clickMore("▶ Continuar viendo")
        val grid = open(home, "row_type" to "continue_watching", "origin_section" to "serie")
        assertEquals(listOf("Isla Bruma", "Fiscalía"), grid.titles())     // its series, the latest first
        grid.click("Fiscalía", grid.posters())
        grid.startedScreen(SeriesDetailActivity::class.java, "series_id" to 211)
    }
}
