/*
 * Builds browse rows for favorites, watched titles and the full movie and series lists from four
 * concurrent IO fetches. They are awaited in a fixed order, so rows appear as favorite movies,
 * favorite series, watched movies, watched series, all movies, then all series. An empty list adds
 * no row.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.SeriesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun kotlinx.coroutines.CoroutineScope.favoritesAndWatchedRows(): Pair<List<SeriesItem>, MutableList<BrowseRow>> {
    val favoritesJob = async(Dispatchers.IO) { fetchFavoriteItems() }
    // Only the watched fetch swallows exceptions, turning them into an empty list; failures in the
    // other three fetches are rethrown at their await.
    val watchedJob = async(Dispatchers.IO) { try { ApiProvider.api.getWatched() } catch (e: Exception) { emptyList() } }
    val moviesJob = async(Dispatchers.IO) { SeriesListLoader()() }
    val seriesJob = async(Dispatchers.IO) { FetchSeriesItems()() }

    val rows = mutableListOf<BrowseRow>()

    favoritesJob.await()?.let { fav ->
        val movies = fav.movies ?: emptyList()
        val series = fav.series ?: emptyList()
        if (movies.isNotEmpty()) {
            rows.add(BrowseRow("favorites_movies", "Mis Películas Favoritas", "favorites_movies", items = movies.map { it.copy(type = "movie") }))
        }
        if (series.isNotEmpty()) {
            rows.add(BrowseRow("favorites_series", "Mis Series Favoritas", "favorites_series", items = series.map { it.copy(type = "series") }))
        }
    }

    val watched = watchedJob.await()
    // Entries whose type is neither "movie" nor "series" land in no row.
    val watchedMovies = watched.filter { it.type == "movie" }.map { it.toSeriesItem() }
    val watchedSeries = watched.filter { it.type == "series" }.map { it.toSeriesItem() }
    if (watchedMovies.isNotEmpty()) {
        rows.add(BrowseRow("watched_movies", "Películas Vistas", "watched", items = watchedMovies))
    }
    if (watchedSeries.isNotEmpty()) {
        rows.add(BrowseRow("watched_series", "Series Vistas", "watched", items = watchedSeries))
    }

    val movies = moviesJob.await()
    if (movies.isNotEmpty()) {
        rows.add(BrowseRow("movies_all", "Películas Todas", "all_movies", items = movies))
    }

    val series = seriesJob.await()
    if (series.isNotEmpty()) {
        rows.add(BrowseRow("series_all", "Series Todas", "all_series", items = series))
    }

    // The carousel part of the pair is always empty here.
    return Pair(emptyList(), rows)
}
