/*
 * Fetches continue-watching items and turns any exception into an empty list, so callers never see
 * the failure.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.ContinueWatchingItem

class ContinueWatchingLoader {
    suspend operator fun invoke(): List<ContinueWatchingItem> {
        return try { ApiProvider.api.getContinueWatching() } catch (e: Exception) { emptyList() }
    }
}
