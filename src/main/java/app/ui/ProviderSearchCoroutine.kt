package app.ui

import com.lorvano.app.ProviderSearchActivity
import com.lorvano.app.models.PaginatedResponse
import network.ApiProvider

/** Fetches one page (60 items) of search results, using the series
 * endpoint when [ProviderSearchActivity.searchSeries] is set and the
 * movies endpoint otherwise. */
suspend fun providerSearchCoroutine(
    query: String,
    page: Int,
    activity: ProviderSearchActivity
): PaginatedResponse =
    if (activity.searchSeries) {
        // Both branches pass the same page size, provider and category filter; only the endpoint
        // differs, so change the two calls together.
        ApiProvider.get().searchSeriesPage(query, page, perPage = 60, provider = activity.provider, categoryId = activity.categoryId)
    } else {
        ApiProvider.get().searchMoviesPage(query, page, perPage = 60, provider = activity.provider, categoryId = activity.categoryId)
    }
