/*
 * Makes the same call as fetchContinueWatching, returning an empty list when the request throws.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.ContinueWatchingItem

suspend fun fetchWatchingList(): List<ContinueWatchingItem> = try {
    ApiProvider.api().getContinueWatching()
} catch (e: Exception) { emptyList() }
