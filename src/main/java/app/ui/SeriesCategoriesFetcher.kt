/*
 * Fetches series categories, empty on any exception; fetchSeriesCategories just delegates.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun seriesCategoriesFetcher() = try {
    ApiProvider.api().getSeriesCategories()
} catch (e: Exception) {
    emptyList()
}

suspend fun fetchSeriesCategories() = seriesCategoriesFetcher()
