/*
 * Loads the content of a home browse screen in two stages and returns its hero slides and its
 * rows. The first stage runs six fetches at once on the IO dispatcher and waits for all of them.
 * The kids, anime and novelas results supply category ids for eight row requests made through the
 * activity. Those requests are awaited only at the end, so they run while the hero slides and the
 * new and recommended rows are built.
 */
package app.ui

import com.lorvano.app.InicioBrowseActivity
import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class HomeRowsLoader(private val activity: InicioBrowseActivity) {

    /**
     * As a CoroutineScope extension, the async children and every `this` passed to the activity
     * belong to the caller's scope, so a caller needs that scope as receiver, for example
     * `with(loader) { scope.load() }`.
     */
    suspend fun CoroutineScope.load(): Pair<List<SeriesItem>, List<BrowseRow>> {
        val movieD  = async(Dispatchers.IO) { MovieBrowseFetch() }
        val seriesD = async(Dispatchers.IO) { fetchSeriesBrowse() }
        val recsD   = async(Dispatchers.IO) { RecommendationsFetcher() }
        val kidsD   = async(Dispatchers.IO) { NinosBrowseFetcher() }
        val animeD  = async(Dispatchers.IO) { animeBrowseLoader2() }
        val novelD  = async(Dispatchers.IO) { novelasBrowseCoroutine() }

        // All six jobs are already running, so these sequential awaits take about as long as the
        // slowest fetch; an exception from any of them is rethrown here.
        val movieBrowse  = movieD.await()
        val seriesBrowse = seriesD.await()
        val recs         = recsD.await()
        val kids         = kidsD.await()
        val anime        = animeD.await()
        val novelas      = novelD.await()

        // A null result or a missing id is still passed on, as null.
        val kidsMoviesD  = activity.fetchPrimaryRow(this, kids?.infantilMovieCategoryId)
        val kidsSeriesD  = activity.fetchSecondaryRow(this, kids?.infantilSeriesCategoryId)
        val anMoviesD    = activity.fetchPrimaryRow(this, anime?.animacionLatinaMovieCategoryId)
        val anSeriesD    = activity.fetchSecondaryRow(this, anime?.animacionLatinaSeriesCategoryId)
        val japMoviesD   = activity.fetchPrimaryRow(this, anime?.japonesesMovieCategoryId)
        val japSeriesD   = activity.fetchSecondaryRow(this, anime?.japonesesSeriesCategoryId)

        // Takes the first novelas row whose name contains the text in any case, so "Novelas
        // Latinas" matches; with no match the category id is null.
        val latinRow = novelas?.rows?.firstOrNull { it.name.contains("latin", ignoreCase = true) }
        val turcRow  = novelas?.rows?.firstOrNull { it.name.contains("turc",  ignoreCase = true) }

        val latinNovelasD = activity.fetchSecondaryRow(this, latinRow?.categoryId)
        val turcNovelasD  = activity.fetchSecondaryRow(this, turcRow?.categoryId)

        // Retags every featured item so movies and series can be told apart once they are mixed.
        val movieFeatured  = movieBrowse?.featured?.map  { it.copy(type = "movie")  } ?: emptyList()
        val seriesFeatured = seriesBrowse?.featured?.map { it.copy(type = "series") } ?: emptyList()
        val topMovies      = movieFeatured.take(5)
        val topSeries      = seriesFeatured.take(5)
        // Alternate featured movies and series
        val heroSlides     = ArrayList<SeriesItem>().apply {
            // Interleaves by index: 5 movies and 3 series give M0 S0 M1 S1 M2 S2 M3 M4, with at
            // most 10 slides.
            repeat(maxOf(topMovies.size, topSeries.size)) { i ->
                if (i < topMovies.size) add(topMovies[i])
                if (i < topSeries.size) add(topSeries[i])
            }
        }

        val rows = ArrayList<BrowseRow>()
        // Only the first row typed "new" is used, capped at 10 items.
        movieBrowse?.rows?.firstOrNull { it.type == "new" }?.let { row ->
            rows.add(BrowseRow(id = "inicio_new_movies", name = "Películas recién llegadas",
                type = "new", items = row.items.take(10).map { it.copy(type = "movie") }))
        }
        seriesBrowse?.rows?.firstOrNull { it.type == "new" }?.let { row ->
            rows.add(BrowseRow(id = "inicio_new_series", name = "Series recién llegadas",
                type = "new", items = row.items.take(10).map { it.copy(type = "series") }))
        }
        // Items whose type is neither "movie" nor "series" are dropped; each list keeps at most
        // 10.
        val recMoviesItems  = recs.filter { it.type == "movie"  }.take(10).map { it.toSeriesItem() }
        val recSeriesItems2 = recs.filter { it.type == "series" }.take(10).map { it.toSeriesItem() }
        if (recMoviesItems.isNotEmpty())
            rows.add(BrowseRow(id = "inicio_rec_movies", name = "Películas recomendadas",   type = "recommended", items = recMoviesItems))
        if (recSeriesItems2.isNotEmpty())
            rows.add(BrowseRow(id = "inicio_rec_series", name = "Series recomendadas",       type = "recommended", items = recSeriesItems2))

        // Row order is fixed: new movies, new series, recommended movies, recommended series, then
        // these eight category rows in this order.
        activity.addRowIfNotEmpty(rows, "inicio_kids_movies",            "Películas infantiles", kids?.infantilMovieCategoryId,       kidsMoviesD.await())
        activity.addRowIfNotEmpty(rows, "inicio_kids_series",            "Series infantiles",    kids?.infantilSeriesCategoryId,      kidsSeriesD.await())
        activity.addRowIfNotEmpty(rows, "inicio_animacion_movies",       "Películas animación",  anime?.animacionLatinaMovieCategoryId, anMoviesD.await())
        activity.addRowIfNotEmpty(rows, "inicio_animacion_series",       "Series animación",     anime?.animacionLatinaSeriesCategoryId, anSeriesD.await())
        activity.addRowIfNotEmpty(rows, "inicio_anime_movies",           "Películas anime",      anime?.japonesesMovieCategoryId,     japMoviesD.await())
        activity.addRowIfNotEmpty(rows, "inicio_anime_series",           "Series anime",         anime?.japonesesSeriesCategoryId,    japSeriesD.await())
        activity.addRowIfNotEmpty(rows, "inicio_novelas_latinas",        "Novelas latinas",      latinRow?.categoryId,               latinNovelasD.await())
        activity.addRowIfNotEmpty(rows, "inicio_novelas_turcas",         "Novelas turcas",       turcRow?.categoryId,                turcNovelasD.await())

        return Pair(heroSlides, rows.toList())
    }
}
