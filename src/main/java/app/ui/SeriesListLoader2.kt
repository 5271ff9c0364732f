package app.ui

import u1.ApiProvider

/**
 * A null categoryId skips the request. Request failures also give an empty list.
 */
suspend fun seriesListLoader2(categoryId: Int?) = if (categoryId == null) emptyList() else {
    try {
        ApiProvider.api().getSeries(10, categoryId = categoryId).data.map { it.copy(type = "movie") }
    } catch (e: Exception) { emptyList() }
}
