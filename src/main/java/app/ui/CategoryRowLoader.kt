/*
 * Builds a browse row of movies for one category from a single API call, and returns null instead
 * of a row on any exception.
 */
package app.ui

import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.Category
import com.lorvano.app.api.ApiProvider

suspend fun loadCategoryRow(category: Category): BrowseRow? {
    return try {
        val response = ApiProvider.api().getMovies(10, 1, category.id, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        // The row id embeds the category id, so id 7 gives category_7.
        BrowseRow(
            id    = "category_${category.id}",
            name  = category.name,
            type  = "category",
            categoryId = category.id,
            items = response.data.map { it.copy(type = "movie") }
        )
    } catch (e: Exception) {
        null
    }
}
