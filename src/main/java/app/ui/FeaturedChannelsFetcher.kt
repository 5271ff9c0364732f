/*
 * Fetches the featured channels and returns an empty list on any exception.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun featuredChannelsFetcher() =
    try { ApiProvider.api().getFeaturedChannels() } catch (_: Exception) { emptyList() }
