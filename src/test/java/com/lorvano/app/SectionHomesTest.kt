/*
 * Opens each section home as a TV screen at 1280x720 dp, after sign-in and a profile pick. For
 * each home it checks the rows, the screen a poster or More starts, and the extras on that intent.
 * Homes reached from Inicio's tabs go through openFromTab, which opens each home from the intent
 * Inicio really started. Anime, Niños and Especial are built directly. Favourites and watch
 * progress are written through the API before a home opens, so the rows built from them have
 * content. The stub store's failing set drives the error case.
 */
package com.lorvano.app

import android.view.View
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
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
 * The section homes (their rows, grids and the hero trailer), each opened with the intent its tab starts (Anime, Niños and
 * Especial are tabs of the Series bar: their intents carry no extras).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class SectionHomesTest {
    @get:Rule val standIn = StandIn()

    /**
     * Runs before each test so the API calls in the tests carry a session and a profile.
     */
    @Before fun signIn() { standIn.signIn(); standIn.pickProfile() }

    /** The home that the Inicio tab bar opens for [tab], opened with that very intent. */
    private fun <A : android.app.Activity> openFromTab(tab: String, cls: Class<A>): TvScreen<A> {
        // Inicio is opened fresh on every call. Its tab labels appear later, so the label is
        // polled for before the click.
        val inicio = TvScreen.open(standIn, InicioBrowseActivity::class.java)
        standIn.until("the tab \"$tab\"") { TvScreen.find(inicio.view(R.id.sectionTabsContainer), tab) != null }
        inicio.click(tab, null)
        // The home is opened from the very intent Inicio started, so the extras its tab sends are
        // what the test uses.
        return TvScreen.open(standIn, cls, inicio.startedScreen(cls))
    }

    /**
     * runBlocking waits for the server, so the favourite exists before the home loads.
     */
    private fun favorite(type: String, id: Int) = runBlocking { ApiProvider.api.toggleFavorite(FavoriteToggleRequest(type, id)) }

    /**
     * Once movie 126 is a favourite, Noche sin luna is expected in the favourites row. Terror's
     * More opens the grid for category 4, and Kepler opens movie 134.
     */
    @Test
    fun cineShowsBrowseAndCategoryRowsAndFavorites() {
        favorite("movie", 126)
        val cine = openFromTab("Cine", CinemaBrowseActivity::class.java)
        cine.reveal("Acción")            // a category row of the movie browse
        cine.reveal("Mis Peliculas Favoritas"); cine.reveal("Noche sin luna")
        cine.reveal("Terror")            // a category the home adds from movies/categories
        cine.reveal("Películas Todas"); cine.reveal("Mejor valoradas")
        // More on the Terror row opens the movie grid with row type "category".
        cine.clickMore("Terror")
        cine.startedScreen(CinemaGridActivity::class.java,
            "row_type" to "category", "category_id" to 4, "origin_section" to "cinema")
        cine.click("Kepler")
        cine.startedScreen(MovieDetailActivity::class.java, "movie_id" to 134)
    }

    /**
     * Saved progress on series 211 should bring Fiscalía into Continuar viendo, and the favourite
     * series 219, Deniz, should show in Series Favoritas.
     */
    @Test
    fun seriesShowsRowsFavoritesAndContinueWatching() {
        favorite("series", 219)
        runBlocking { ApiProvider.api.saveWatchProgress(WatchProgressBody("series", 211, 300, false, 1, 1)) }
        val series = openFromTab("Series", SeriesBrowseActivity::class.java)
        series.reveal("▶ Continuar viendo"); series.reveal("Fiscalía")
        series.reveal("Series Favoritas"); series.reveal("Deniz")
        series.reveal("Novelas turcas")
        series.clickMore("Crimen")
        series.startedScreen(SeriesGridActivity::class.java,
            "row_type" to "category", "category_id" to 23, "origin_section" to "serie")
        series.click("Deniz")
        series.startedScreen(SeriesDetailActivity::class.java, "series_id" to 219)
    }

    @Test
    fun seriesHeroPlaysATrailer() {
        val series = openFromTab("Series", SeriesBrowseActivity::class.java)
        // One of the seed's trailers reaches the hero's player, which starts it at once.
        val player = standIn.waitFor("the trailer player") { series.view<PlayerView>(R.id.trailerPlayer).player }
        val url = player.currentMediaItem!!.localConfiguration!!.uri.toString()
        // The url is passed as the assertion message, so a failure shows what actually arrived.
        assertTrue(url, url.startsWith(standIn.server.origin() + "/media/trailer.mp4?trailer="))
        // It starts at once with the hero row at the top: when the list is laid out, if the trailer came first.
        standIn.until("the trailer to start") { player.playWhenReady }
    }

    /**
     * Favourites of both kinds and a watched movie 157 fill the three personal rows, and Océano
     * azul opens movie 157.
     */
    @Test
    fun miHogarShowsFavoritesWatchedAndEverything() {
        favorite("movie", 160); favorite("series", 223)
        runBlocking { ApiProvider.api.saveWatchProgress(WatchProgressBody("movie", 157, 5400, true)) }
        val home = openFromTab("Mi Hogar", MiHogarActivity::class.java)
        home.reveal("Mis Películas Favoritas"); home.reveal("Amor en Quito")
        home.reveal("Mis Series Favoritas"); home.reveal("Bam y Bum")
        home.reveal("Películas Vistas"); home.reveal("Océano azul")
        home.reveal("Series Todas")
        home.click("Océano azul")
        home.startedScreen(MovieDetailActivity::class.java, "movie_id" to 157)
        // More on a favourites row opens the series grid by row type alone, with no category id.
        home.clickMore("Mis Series Favoritas")
        home.startedScreen(SeriesGridActivity::class.java,
            "row_type" to "favorites_series", "origin_section" to "mihogar")
    }

    @Test
    fun novelasRowsOpenSeriesAndTheirGrid() {
        val novelas = openFromTab("Novelas", NovelasBrowseActivity::class.java)
        novelas.reveal("Novelas turcas")
        novelas.click("Doña Rosa")
        novelas.startedScreen(SeriesDetailActivity::class.java, "series_id" to 216)
        novelas.clickMore("Novelas latinas")
        // The Novelas latinas grid is a documental row over series category 24. It hides the
        // movies tab and passes alphabet_threshold 60.
        novelas.startedScreen(CinemaGridActivity::class.java,
            "row_type" to "documental", "doc_series_category_id" to 24, "hide_movies_tab" to true, "alphabet_threshold" to 60)
    }

    @Test
    fun animeRowsOpenDetailAndGrid() {
        // Built directly instead of through openFromTab.
        val anime = TvScreen.open(standIn, AnimeBrowseActivity::class.java)
        anime.reveal("Lo más visto del anime")
        anime.click("Oni")
        anime.startedScreen(SeriesDetailActivity::class.java, "series_id" to 228)
        anime.click("Takeshi", anime.row("Animes Japoneses"))     // the row's series open as series
        anime.startedScreen(SeriesDetailActivity::class.java, "series_id" to 229)
        anime.click("Chavo animado", anime.row("Animación Latinoamericana"))
        anime.startedScreen(SeriesDetailActivity::class.java, "series_id" to 230)
        // This grid carries both a movie category and a series category.
        anime.clickMore("Animes Japoneses")
        anime.startedScreen(CinemaGridActivity::class.java,
            "row_type" to "documental", "doc_movie_category_id" to 8, "doc_series_category_id" to 27)
    }

    @Test
    fun ninosRowsOpenDetailAndGrid() {
        // Built directly as well; the Disney row's posters open movies.
        val ninos = TvScreen.open(standIn, NinosBrowseActivity::class.java)
        ninos.reveal("Clásicos de Disney")
        ninos.click("Wanda")
        ninos.startedScreen(MovieDetailActivity::class.java, "movie_id" to 146)
        ninos.click("Yoyo", ninos.row("Infantiles"))     // the row's series open as series
        ninos.startedScreen(SeriesDetailActivity::class.java, "series_id" to 226)
        ninos.clickMore("Clásicos de Disney")
        // Only a movie category is passed here, with no series category.
        ninos.startedScreen(CinemaGridActivity::class.java, "row_type" to "documental", "doc_movie_category_id" to 7)
    }

    @Test
    fun especialProvidersAndCollectionsOpenTheGrid() {
        // Providers and collections open CinemaGridActivity with different row types, while a
        // plain title opens its detail.
        val especial = TvScreen.open(standIn, EspecialBrowseActivity::class.java)
        especial.click("Onda Play")
        especial.startedScreen(CinemaGridActivity::class.java,
            "row_type" to "provider", "provider" to "onda", "hide_series_tab" to true)
        especial.click("Trilogía del Puerto")
        especial.startedScreen(CinemaGridActivity::class.java, "row_type" to "collection", "collection_id" to 2)
        especial.click("Galápagos vivo")
        especial.startedScreen(MovieDetailActivity::class.java, "movie_id" to 156)
    }

    @Test
    fun backendSectionPagesItsGridAndOpensDetail() {
        val section = openFromTab("Videoteca", SectionBrowseActivity::class.java)
        val grid = section.view<RecyclerView>(R.id.posterGrid)
        // The first page holds 60 posters. Scrolling to position 59 loads a second page of 4 more,
        // 64 in all.
        standIn.until("the first page") { grid.adapter!!.itemCount == 60 }
        grid.scrollToPosition(59)
        standIn.until("the second page") { grid.adapter!!.itemCount == 64 }
        // Scrolls to the new last poster so the second page is on screen before the click.
        grid.scrollToPosition(63)
        section.click("Zona muerta", grid)
        // Backend sections add a type extra to the detail intent: "movie" here, "series" for the
        // documentary below.
        section.startedScreen(MovieDetailActivity::class.java, "movie_id" to 130, "type" to "movie")
        val docs = openFromTab("Documentales", SectionBrowseActivity::class.java)
        docs.click("Planeta salvaje", docs.posters())
        docs.startedScreen(SeriesDetailActivity::class.java, "series_id" to 232, "type" to "series")
    }

    /**
     * Only movies/categories fails. The Cine home shows its error text, yet the tab bar still
     * loads the backend sections, and its tabs still open other homes.
     */
    @Test
    fun aFailingSectionFetchShowsTheErrorAndTheTabsStillWork() {
        standIn.server.store.failing.add("movies/categories")
        val cine = openFromTab("Cine", CinemaBrowseActivity::class.java)
        val error = cine.view<TextView>(R.id.errorText)
        standIn.until("the error") { error.visibility == View.VISIBLE }
        assertEquals("Error al cargar peliculas", error.text.toString())
        // Comprar is a backend section tab, so finding it shows the tab bar loaded despite the
        // error.
        standIn.until("the backend sections' tabs") { TvScreen.find(cine.view(R.id.sectionTabsContainer), "Comprar") != null }
        cine.click("Novelas", null)
        cine.startedScreen(NovelasBrowseActivity::class.java)
    }
}
