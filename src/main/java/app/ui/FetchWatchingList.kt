package app.ui

import app.network.ApiProvider
import com.lorvano.app.models.WatchingListItem

/**
 * Uses the same endpoint as fetchContinueWatching and hides errors the same way.
 */
suspend fun fetchWatchingList(): List<WatchingListItem> = try {
    ApiProvider.api().getContinueWatching()
} catch (e: Exception) { emptyList() }
