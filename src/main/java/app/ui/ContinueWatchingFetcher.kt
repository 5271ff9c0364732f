/*
 * Fetches continue-watching entries, and any exception yields an empty list instead.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun continueWatchingFetcher() = try {
    ApiProvider.api().getContinueWatching()
} catch (e: Exception) {
    emptyList()
}
