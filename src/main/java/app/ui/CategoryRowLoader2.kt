/*
 * Builds one browse row for a category from the first page of up to ten series, tagging each item
 * as "series". The row's id is derived from the category id, so category 7 gives "category_7". Any
 * failure yields null instead of a row.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.Category

class CategoryRowLoader2(private val category: Category) {
    suspend operator fun invoke(): BrowseRow? {
        return try {
            val api = ApiProvider.getApi()
            val response = api.getSeries(10, 1, category.id, null, null, null, null, null, null, null, null)
            val items = response.data.map { it.copy(type = "series") }
            BrowseRow(
                id = "category_${category.id}",
                name = category.name,
                type = "category",
                categoryId = category.id,
                items = items
            )
        } catch (_: Exception) {
            null
        }
    }
}

/**
 * Shorthand that creates a loader for the category and invokes it once.
 */
suspend fun categoryRowLoader2(category: Category): BrowseRow? = CategoryRowLoader2(category)()
