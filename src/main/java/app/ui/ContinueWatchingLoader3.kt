/*
 * Fetches the continue-watching list and turns any exception into an empty list.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.ContinueWatchingItem

suspend fun continueWatchingLoader3(): List<ContinueWatchingItem> {
    return try {
        ApiProvider.api().getContinueWatching()
    } catch (e: Exception) {
        emptyList()
    }
}
