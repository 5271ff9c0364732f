/*
 * Returns the movie categories, or an empty list if the request throws.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

internal suspend fun fetchMovieCategories() = try {
    ApiProvider.get().getMovieCategories()
} catch (_: Exception) {
    emptyList()
}
