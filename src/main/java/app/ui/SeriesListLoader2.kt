/*
 * Loads movies for a category and tags each with type "movie"; a null category or any error yields
 * an empty list.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun seriesListLoader2(categoryId: Int?) = if (categoryId == null) emptyList() else {
    try {
        ApiProvider.api().getMovies(10, 1, categoryId, null, null, null, null, null, null, null, null, null, null, null, null, null, null).data.map { it.copy(type = "movie") }
    } catch (e: Exception) { emptyList() }
}
