/*
 * Fetches recent channels, returning an empty list on any exception.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun recentChannelsFetcher() = try {
    ApiProvider.api().getRecentChannels()
} catch (e: Exception) {
    emptyList()
}
