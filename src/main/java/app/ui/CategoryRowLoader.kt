package app.ui

import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.Category
import app.network.ApiProvider

/**
 * Returns null on failure so one broken category can be skipped without losing the others.
 */
private suspend fun loadCategoryRow(category: Category): BrowseRow? {
    return try {
        // Only the first ten items of the category are fetched for the row.
        val response = ApiProvider.api().getCategoryItems(perPage = 10, categoryId = category.id)
        BrowseRow(
            id    = "category_${category.id}",
            title = category.name,
            type  = "category",
            categoryId = category.id,
            items = response.data.map { it.copy(type = "movie") }
        )
    } catch (e: Exception) {
        null
    }
}
