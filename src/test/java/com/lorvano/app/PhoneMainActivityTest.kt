/*
 * Exercises PhoneMainActivity as a profile choice opens it, in a fresh task after a phone-mode
 * sign-in. open() waits until the adapter exists and contentList is visible. tab() switches top
 * tabs, and more() presses a row's "Ver más". Most checks go through TvScreen: reveal finds a
 * titled row or item in the list, click taps it, and startedScreen checks which activity a tap
 * started and with which extras. The tests cover the Inicio, Cine, Series and Mi Hogar tabs, the
 * bar buttons, and back returning to Inicio before an exit dialog.
 */
package com.lorvano.app

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.FavoriteToggleRequest
import com.lorvano.app.models.WatchProgressBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The phone home, opened as a profile choice in phone mode opens it. */
@RunWith(RobolectricTestRunner::class)
class PhoneMainActivityTest {
    @get:Rule val standIn = StandIn()

    @Before fun signIn() { standIn.signIn(mode = "phone"); standIn.pickProfile() }

    private fun open(): TvScreen<PhoneMainActivity> {
        // NEW_TASK with CLEAR_TASK opens the home as the root of a new task, as a profile choice
        // does.
        val home = TvScreen.open(standIn, PhoneMainActivity::class.java,
            Intent(standIn.app, PhoneMainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        standIn.until("the Inicio rows") { home.activity.adapter != null && home.activity.contentList.visibility == View.VISIBLE }
        return home
    }

    private val TvScreen<PhoneMainActivity>.list get() = view<RecyclerView>(R.id.contentList)

    /** Taps a top tab and waits for the rows it loads. */
    private fun TvScreen<PhoneMainActivity>.tab(id: Int) {
        // The adapter shown before the tap is kept, so the wait ends only once the tab has
        // installed a different one. The old rows still being visible does not end it.
        val shown = activity.adapter
        view<View>(id).performClick()
        standIn.until("the tab's rows") { activity.adapter !== shown && activity.contentList.visibility == View.VISIBLE }
    }

    /** Taps "Ver más" of the row titled [title]. */
    private fun TvScreen<PhoneMainActivity>.more(title: String) =
        (reveal(title, list).parent as View).findViewById<View>(R.id.rowMore).performClick()

    @Test
    fun inicioShowsHeroAndRowsThatOpenDetailAndGrid() {
        val home = open()
        home.reveal("Al filo del viento", home.list)
        home.reveal("★ Para ti", home.list); home.reveal("Recién llegadas", home.list); home.reveal("🧒 Niños", home.list)
        home.click("Al filo del viento", home.list)
        home.startedScreen(PhoneMovieDetailActivity::class.java, "movie_id" to 101)
        home.click("Takeshi", home.list)
        home.startedScreen(PhoneSeriesDetailActivity::class.java, "series_id" to 229, "series_name" to "Takeshi")
        home.more("🎌 Anime")
        // Category rows pass their category_id, 8 for Anime, along with the row title.
        home.startedScreen(PhoneGridActivity::class.java, "row_type" to "category", "title" to "🎌 Anime", "category_id" to 8)
    }

    @Test
    fun cineAndSeriesTabsShowTheirRowsAndCatalogue() {
        val home = open()
        home.tab(R.id.tabCinema)
        home.reveal("Onda Play", home.list); home.reveal("Comedia", home.list)
        home.click("Bala perdida", home.list)
        home.startedScreen(PhoneMovieDetailActivity::class.java, "movie_id" to 102)
        home.more("Estrella+")
        // Provider rows pass the provider key and row_type "provider" instead of a category id.
        home.startedScreen(PhoneGridActivity::class.java, "row_type" to "provider", "provider" to "estrella", "title" to "Estrella+")
        home.click("Explorar todo el catálogo de películas", home.list)
        home.startedScreen(PhoneGridActivity::class.java, "clasico" to true, "title" to "Películas", "content_type" to "movie")

        home.tab(R.id.tabSerie)
        home.reveal("Herederos", home.list); home.reveal("Crimen", home.list)
        home.click("Deniz", home.list)
        home.startedScreen(PhoneSeriesDetailActivity::class.java, "series_id" to 219, "series_name" to "Deniz")
        home.more("Novelas turcas")
        // Rows on the Series tab add content_type "series" to the grid's extras.
        home.startedScreen(PhoneGridActivity::class.java, "row_type" to "category", "category_id" to 25, "content_type" to "series")
        home.click("Explorar todo el catálogo de series", home.list)
        home.startedScreen(PhoneGridActivity::class.java, "clasico" to true, "title" to "Series", "content_type" to "series")
    }

    @Test
    fun miHogarShowsProgressFavouritesAndAll() {
        // Seeded before open() so Mi Hogar has data to load: series 222 as a favourite, and movie
        // 117 at 1500 s and not finished, which the Continuar viendo row is expected to show.
        runBlocking {
            ApiProvider.api.toggleFavorite(FavoriteToggleRequest("series", 222))
            ApiProvider.api.saveWatchProgress(WatchProgressBody("movie", 117, 1500, false))
        }
        val home = open()
        home.tab(R.id.tabMihogar)
        home.reveal("▶ Continuar viendo", home.list); home.reveal("♥ Mis Series Favoritas", home.list)
        home.reveal("Películas Todas", home.list)
        // "El puerto" is movie 117, the one with saved progress.
        home.click("El puerto", home.list)
        home.startedScreen(PhoneMovieDetailActivity::class.java, "movie_id" to 117)
        home.more("Series Todas")
        home.startedScreen(PhoneGridActivity::class.java, "row_type" to "all_series", "content_type" to "series")
    }

    @Test
    fun barsOpenTheirScreensAndBackAsksToLeave() {
        val home = open()
        // Each pair is a bar or tab control and the activity its tap must start. Live TV appears
        // twice, once as the top tab and once as the bottom bar button.
        val opens = listOf(R.id.searchBar to PhoneSearchActivity::class.java, R.id.tabVivo to PhoneLiveTvActivity::class.java,
            R.id.tabJuegos to CuarentaLobbyActivity::class.java, R.id.btVivo to PhoneLiveTvActivity::class.java,
            R.id.btEventos to PhoneEventActivity::class.java, R.id.btPerfil to ProfileActivity::class.java)
        for ((id, screen) in opens) {
            home.view<View>(id).performClick()
            home.startedScreen(screen)
        }
        // Back leads from another tab to Inicio, then asks before leaving.
        home.tab(R.id.tabSerie)
        // From Serie, the first back returns to the Inicio tab instead of leaving.
        home.activity.onBackPressed()
        assertEquals("inicio", home.activity.currentTab)
        home.activity.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("¿Salir de LorvaNo?", shadowOf(dialog).title.toString())
        // Confirming the dialog is what finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.until("the app to close") { home.activity.isFinishing }
    }
}
