/*
 * Fetches the series browse data; any thrown exception becomes a null result.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.SeriesBrowseResponse

suspend fun fetchSeriesBrowse(): SeriesBrowseResponse? = try {
    ApiProvider.api().getSeriesBrowse()
} catch (e: Exception) { null }
