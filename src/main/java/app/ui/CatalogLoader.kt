package app.ui

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Returns the fetched movie categories; defaultItems is read but not returned.
 */
internal suspend fun loadCatalog() = run {
    val defaultItems = CatalogDefaults.items
    coroutineScope {
        // Fetch movie categories in a child scope
        val catMoviesDeferred = async { fetchMovieCategories() }
        catMoviesDeferred.await()
    }
}
