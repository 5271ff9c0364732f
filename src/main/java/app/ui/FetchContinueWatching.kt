/*
 * Loads the continue-watching list; any exception, including coroutine cancellation, yields an
 * empty list instead.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.ContinueWatchingItem

suspend fun fetchContinueWatching(): List<ContinueWatchingItem> = try {
    ApiProvider.api().getContinueWatching()
} catch (e: Exception) { emptyList() }
