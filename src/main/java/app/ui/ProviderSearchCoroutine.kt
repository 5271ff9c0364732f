package app.ui

import com.lorvano.app.ProviderSearchActivity
import com.lorvano.app.models.PaginatedResponse
import com.lorvano.app.api.ApiProvider

/** Fetches one page (60 items) of search results, using the series
 * endpoint when [ProviderSearchActivity.searchSeries] is set and the
 * movies endpoint otherwise. */
suspend fun providerSearchCoroutine(
    query: String,
    page: Int,
    activity: ProviderSearchActivity
): PaginatedResponse<com.lorvano.app.models.SeriesItem> =
    if (activity.searchSeries) {
        // Both branches pass the same page size, provider and category filter; only the endpoint
        // differs, so change the two calls together.
        ApiProvider.get().getSeries(60, page, activity.categoryId, query, null, null, activity.provider, null, null, null, null)
    } else {
        ApiProvider.get().getMovies(60, page, activity.categoryId, null, query, null, null, activity.provider, null, null, null, null, null, null, null, null, null)
    }
