/*
 * Builds home browse rows from four fetches started together on the IO dispatcher and awaited in a
 * fixed order, so row order never depends on which fetch finishes first. Empty results add no row,
 * and up to ten carousel seeds are returned alongside the rows.
 */
package app.ui

import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.SeriesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun kotlinx.coroutines.CoroutineScope.continueWatchingRows(): Pair<List<SeriesItem>, ArrayList<BrowseRow>> {
    // Nothing here catches errors, so a failure in any fetch is rethrown at its await and ends the
    // function.
    val continueJob = async(Dispatchers.IO) { fetchWatchingList() }
    val favoritesJob = async(Dispatchers.IO) { FavoriteListLoader()() }
    val moviesJob = async(Dispatchers.IO) { FetchMovieItems()() }
    val seriesJob = async(Dispatchers.IO) { FetchSeriesItems()() }

    val rows = ArrayList<BrowseRow>()

    val continueWatching = continueJob.await()
    val continueItems = continueWatching.map { it.toSeriesItem() }
    if (continueWatching.isNotEmpty()) {
        rows.add(BrowseRow("continue_watching", "▶ Continuar viendo", "continue", null, null, continueItems))
    }

    val fav = favoritesJob.await()
    // A null favorites result counts as empty, and each item's type is overwritten to match the
    // list it came from.
    val favoriteMovies = (fav?.movies ?: emptyList()).map { it.copy(type = "movie") }
    val favoriteSeries = (fav?.series ?: emptyList()).map { it.copy(type = "series") }
    if (favoriteMovies.isNotEmpty()) {
        rows.add(BrowseRow("favorites_movies", "♥ Mis Películas Favoritas", "favorites", null, null, favoriteMovies))
    }
    if (favoriteSeries.isNotEmpty()) {
        rows.add(BrowseRow("favorites_series", "♥ Mis Series Favoritas", "favorites", null, null, favoriteSeries))
    }

    val movies = moviesJob.await()
    if (movies.isNotEmpty()) {
        rows.add(BrowseRow("movies_all", "Películas Todas", "all_movies", null, null, movies))
    }

    val series = seriesJob.await()
    if (series.isNotEmpty()) {
        rows.add(BrowseRow("series_all", "Series Todas", "all_series", null, null, series))
    }

    // Favorite series first, then favorite movies, then continue-watching items; at most 10.
    val carouselSeeds = (favoriteSeries + favoriteMovies + continueItems).take(10)
    return Pair(carouselSeeds, rows)
}
