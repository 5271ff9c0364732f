/*
 * Builds the featured list and the movie browse rows. Three fetches run concurrently on the IO
 * dispatcher, then one row is loaded for each category the browse response lacks. The result is
 * the sorted category rows with fixed rows appended after them.
 */
package app.ui

import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Carga las categorías de películas y las convierte en filas para el browse.
 */
suspend fun HomeBrowseLoader(scope: CoroutineScope): Pair<List<SeriesItem>, List<BrowseRow>> {
    val browseDeferred = scope.async(Dispatchers.IO) { movieBrowseLoader() }
    val categoriesDeferred = scope.async(Dispatchers.IO) { MovieCategoriesFetch() }
    val allMoviesDeferred = scope.async(Dispatchers.IO) { FetchMovieItems()() }

    val browse = browseDeferred.await()
    val categories = categoriesDeferred.await()
    val allMovies = allMoviesDeferred.await()

    // Build extra category rows for categories not already returned by the browse endpoint
    val existingCategoryIds = browse.rows.mapNotNull { it.categoryId }.toSet()
    // For example, browse category ids {1, 2} and categories {1, 2, 3} leave only category 3 to
    // load.
    val missingCategories = categories.filter { it.id !in existingCategoryIds }

    val extraRows = missingCategories.map { category ->
        scope.async(Dispatchers.IO) {
            loadCategoryRow(category)
        }
    }.awaitAll()

    val filteredExtraRows = extraRows.filterNotNull().filter { it.items.isNotEmpty() }

    val newRow = browse.rows.firstOrNull { it.type == "new" }
    val topRatedRow = browse.rows.firstOrNull { it.type == "top_rated" }
        ?: browse.rows.firstOrNull { it.name.startsWith("valorad", ignoreCase = true) }
    val pinnedRows = listOfNotNull(newRow, topRatedRow)
    // Pinned rows are removed here so that each one appears only once, after the sorted rows.
    val remainingRows = browse.rows.filter { it != newRow && it != topRatedRow }

    val allRows = (filteredExtraRows + remainingRows)
        .sortedBy { CategoryOrder.movieCategoryIndex(it.name) }

    val customRows = mutableListOf<BrowseRow>()

    if (allMovies.isNotEmpty()) {
        customRows.add(
            BrowseRow(
                id = "movies_all",
                name = "Películas Todas",
                type = "all_movies",
                items = allMovies
            )
        )
    }

    customRows.addAll(pinnedRows)

    // Custom rows follow the sorted list and are not themselves sorted: the all-movies row comes
    // first when it is non-empty, then the new and top-rated rows.
    val finalRows = allRows + customRows

    return Pair(browse.featured, finalRows)
}
