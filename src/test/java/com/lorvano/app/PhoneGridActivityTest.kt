/*
 * Exercises PhoneGridActivity on a fixed phone-sized screen. Each test brings up the home's Cine
 * tab through cine(), then taps the catalogue button or a row's "Ver más". It opens the grid on
 * the intent the home actually started, so the grid gets the extras the home really sends. count
 * and tap read the header count and press chips or tabs by their text. The tests check paging, the
 * category, letter, year and month filters, search, the Series tab, and which detail screen a
 * poster starts.
 */
package com.lorvano.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tv.home.PhoneBrowseAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The phone grid's filters and paging, opened as the phone home's catalogue button and its rows' "Ver más" open it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PhoneGridActivityTest {
    @get:Rule val standIn = StandIn()

    @Before fun signIn() { standIn.signIn(mode = "phone"); standIn.pickProfile() }

    /** The phone home on its Cine tab, once its rows and the catalogue button are in. */
    private fun cine(): TvScreen<PhoneMainActivity> {
        val home = TvScreen.open(standIn, PhoneMainActivity::class.java)
        // As a user sees Inicio before the tab: a late Inicio load would otherwise fill the Cine tab.
        standIn.until("Inicio's rows") { home.activity.pageCache.containsKey("inicio") }
        home.view<View>(R.id.tabCinema).performClick()
        val list = home.view<RecyclerView>(R.id.contentList)
        // A non-null catalogLabel on the PhoneBrowseAdapter marks the Cine rows and their
        // catalogue button as shown.
        standIn.until("the catalogue button") { (list.adapter as? PhoneBrowseAdapter)?.catalogLabel != null }
        return home
    }

    /**
     * startedScreen checks that the from screen started PhoneGridActivity with these extras and
     * returns that intent, and the grid is opened on it.
     */
    private fun open(from: TvScreen<*>, vararg extras: Pair<String, Any>) =
        TvScreen.open(standIn, PhoneGridActivity::class.java, from.startedScreen(PhoneGridActivity::class.java, *extras))

    private fun TvScreen<PhoneGridActivity>.count() = view<TextView>(R.id.gridCount).text.toString()

    /** Taps the chip (category, letter, month) or tab that shows [text]. */
    private fun TvScreen<PhoneGridActivity>.tap(text: String) = click(text, null)

    @Test
    fun catalogueNarrowsByCategoryAndLetterPagesAndOpensDetail() {
        val home = cine()
        home.click("Explorar todo el catálogo de películas", home.view(R.id.contentList))
        val grid = open(home, "clasico" to true, "title" to "Películas", "content_type" to "movie")
        val posters = grid.posters()
        // Pages hold 30 posters: 64 films arrive as 30, then 60 once position 29 is scrolled to,
        // then 64 at position 59.
        standIn.until("the first page") { posters.adapter!!.itemCount == 30 }
        assertEquals("64 peliculas", grid.count())
        posters.scrollToPosition(29)
        standIn.until("the second page") { posters.adapter!!.itemCount == 60 }
        posters.scrollToPosition(59)
        standIn.until("the last page") { posters.adapter!!.itemCount == 64 }
        // A category chip (with its count) narrows the grid, then a letter within it.
        grid.tap("Terror 6")
        standIn.until("the category") { grid.count() == "6 peliculas" }
        // The letter works inside the chosen category: of its 6 films, one is left under S.
        grid.tap("S")
        standIn.until("the letter") { grid.count() == "1 peliculas" }
        assertEquals(listOf("Sombras en el ático"), grid.titles())
        grid.click("Sombras en el ático", posters)
        // Here startedScreen is the check that tapping the poster started the detail screen for
        // movie 127.
        grid.startedScreen(PhoneMovieDetailActivity::class.java, "movie_id" to 127)
        grid.view<View>(R.id.btnBack).performClick()
        assertTrue(grid.activity.isFinishing)
    }

    @Test
    fun catalogueSearchFindsByName() {
        val home = cine()
        home.click("Explorar todo el catálogo de películas", home.view(R.id.contentList))
        val grid = open(home, "clasico" to true)
        standIn.until("the first page") { grid.posters().adapter!!.itemCount == 30 }
        grid.view<View>(R.id.btnSearch).performClick()
        grid.view<EditText>(R.id.searchBar).setText("luna")
        standIn.until("the results") { grid.count() == "2 peliculas" }
        assertEquals(listOf("Noche sin luna", "Tito en la luna"), grid.titles().sorted())
    }

    /** Taps "Ver más" of the home's row titled [row]. */
    private fun TvScreen<PhoneMainActivity>.seeAll(row: String) {
        val list = view<RecyclerView>(R.id.contentList)
        var header = reveal(row, list)
        // Climbs from the title's view to the list's direct child, which is the row item that also
        // holds its "Ver más".
        while (header.parent !== list) header = header.parent as View
        TvScreen.find(header, "Ver más")!!.performClick()
    }

    @Test
    fun newArrivalsRowByYearAndMonth() {
        val home = cine()
        home.seeAll("Recién llegadas")
        // The grid opens on the newest year, 2026, with 33 films. The year chip switches to 2025
        // (31 films), and the month chip narrows that year to 3.
        val grid = open(home, "row_type" to "new", "title" to "Recién llegadas")
        standIn.until("the arrivals of 2026") { grid.count() == "33 peliculas" }
        grid.tap("2025")
        standIn.until("the arrivals of 2025") { grid.count() == "31 peliculas" }
        grid.tap("MAR")
        standIn.until("the arrivals of March 2025") { grid.count() == "3 peliculas" }
        assertEquals(listOf("Kepler", "Selva de papel", "Cuñados al rescate"), grid.titles())
    }

    @Test
    fun providerRowSwitchesToItsSeries() {
        val home = cine()
        home.seeAll("Estrella+")
        val grid = open(home, "provider" to "estrella")
        standIn.until("the provider's movies") { grid.count() == "16 peliculas" }
        // The Series tab switches the provider's grid from its 16 movies to its 9 series, whose
        // posters start the series detail.
        grid.tap("Series")
        standIn.until("the provider's series") { grid.count() == "9 series" }
        grid.click("Isla Bruma", grid.posters())
        grid.startedScreen(PhoneSeriesDetailActivity::class.java, "series_id" to 202)
    }
}
