package app.ui

import app.api.ApiProvider
import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.Category

class CategoryRowLoader2(private val category: Category) {
    suspend operator fun invoke(): BrowseRow? {
        return try {
            val api = ApiProvider.getApi()
            val response = api.getSeries(limit = 10, categoryId = category.id)
            // Items are tagged "series" so the row treats them as series whatever type the
            // response carried.
            val items = response.data.map { it.copy(type = "series") }
            BrowseRow(
                key = "category_${category.id}",
                title = category.name,
                type = "category",
                categoryId = category.id,
                items = items
            )
        } catch (_: Exception) {
            // Any failure yields null, so a failing category produces no row instead of an error.
            null
        }
    }
}
