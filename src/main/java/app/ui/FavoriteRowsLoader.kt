/*
 * Builds the movie screen's featured items and rows. The catalog, favorites and continue-watching
 * items are fetched in parallel on the IO dispatcher, and up to two extra rows are inserted into
 * the catalog rows. An exception thrown by the catalog or another fetch comes back through await.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.math.min

suspend fun CoroutineScope.favoriteRowsLoader(): Pair<List<SeriesItem>, List<BrowseRow>> {
    val catalogDeferred = async(Dispatchers.IO) { ApiProvider.api().getMovieBrowse().let { it.featured to it.rows } }
    val favoritesDeferred = async(Dispatchers.IO) { FavoriteItemsFetch() }
    val continueDeferred = async(Dispatchers.IO) { continueWatchingLoader3() }

    val initial = catalogDeferred.await()
    val favorites = favoritesDeferred.await()
    val continueItems = continueDeferred.await()
    val cats = initial.first
    val rows = initial.second.toMutableList()

    val continueMovies = continueItems.filter { it.type == "movie" }
    val favMovies = favorites?.movies ?: emptyList()

    favMovies.takeIf(List<*>::isNotEmpty)?.take(7)?.let { items ->
        val movieItems = items.map { it.copy(type = "movie") }
        // The favorites row goes at index 3, or at the end when there are fewer than three rows;
        // with two rows it lands at index 2. Only the first seven favorites are kept, and each one
        // is retyped as a movie.
        rows.add(
            min(3, rows.size),
            BrowseRow(
                id = "favorites_movies",
                name = "Mis Peliculas Favoritas",
                type = "favorites_movies",
                items = movieItems
            )
        )
    }

    continueMovies.takeIf(List<*>::isNotEmpty)?.let { items ->
        val resumeItems = items.map { it.toSeriesItem() }
        // This row is inserted after favorites and at index 0, so continue-watching comes first
        // and the favorites row moves down one place.
        rows.add(
            0,
            BrowseRow(
                id = "continue_watching",
                name = "▶ Continuar viendo",
                type = "continue",
                items = resumeItems
            )
        )
    }

    return Pair(cats, rows)
}
