package app.ui

import com.lorvano.app.models.SeriesBrowseResponse
import com.lorvano.app.api.ApiProvider

/** Fetches the series browse catalog. Returns null on any failure. */
suspend fun seriesBrowseCoroutine(): SeriesBrowseResponse? = try {
    // A result of another type also yields null, just like a failure.
    ApiProvider.get().getSeriesBrowse() as? SeriesBrowseResponse
} catch (_: Exception) {
    null
}
