/*
 * Builds the home rows by running three loaders concurrently on the IO dispatcher as children of
 * the receiver scope, then merging the results. The section rows are copied into a mutable list, a
 * favorites row of up to seven series is inserted near the top, and a continue-watching row of
 * series entries is put first. The media sections are returned unchanged.
 */
package app.ui

import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.FavoritesRowsBuilder(): Pair<List<SeriesItem>, MutableList<BrowseRow>> {
        // Disparar los 3 fetches en paralelo
        val sectionsDeferred = async(Dispatchers.IO) { HomeSectionsLoader() }
        val favoritesDeferred = async(Dispatchers.IO) { FavoriteItemsFetcher() }
        val continueDeferred = async(Dispatchers.IO) { ContinueWatchingLoader()() }

        val (mediaSections, rows) = sectionsDeferred.await()
        val favorites = favoritesDeferred.await()
        val contintWatching = continueDeferred.await()
        val continueSeries = contintWatching.filter { it.type == "series" }

        val mutableRows = rows.toMutableList()

        // Sección favoritos
        val favSeries = favorites?.series ?: emptyList()
        if (favSeries.isNotEmpty()) {
            val favRow = BrowseRow(
                id = "favorites_series",
                name = "Mis Series Favoritas",
                type = "favorites_series",
                items = favSeries.take(7).map { it.copy(type = "series") }
            )
            // The index is clamped to the list size. With five rows, favorites land third at index
            // 2. With one row, they go to index 1, the end.
            mutableRows.add(minOf(2, mutableRows.size), favRow)  // posición 3 ó al final
        }

        // Sección "Continuar viendo"
        if (continueSeries.isNotEmpty()) {
            val continueRow = BrowseRow(
                id = "continue_watching",
                name = "▶ Continuar viendo",
                type = "continue",
                items = continueSeries.map { it.toSeriesItem() }
            )
            // This row is inserted after favorites, so it always ends up first, and it pushes any
            // favorites row down by one.
            mutableRows.add(0, continueRow)
        }

        return Pair(mediaSections, mutableRows)
    }
