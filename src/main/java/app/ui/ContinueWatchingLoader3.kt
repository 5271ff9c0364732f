package app.ui

import app.network.ApiProvider

/**
 * Any failure yields an empty list instead of an exception.
 */
private suspend fun loadContinueWatching(): List<ContinueWatchingItem> {
    return try {
        ApiProvider.api().getContinueWatching()
    } catch (e: Exception) {
        emptyList()
    }
}
