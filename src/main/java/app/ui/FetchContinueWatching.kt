package app.ui

import app.network.ApiProvider
import com.lorvano.app.models.WatchingListItem

/**
 * Any failure yields an empty list, the same as having nothing in progress.
 */
suspend fun fetchContinueWatching(): List<WatchingListItem> = try {
    ApiProvider.api().getContinueWatching()
} catch (e: Exception) { emptyList() }
