package app.ui

import com.lorvano.app.api.ApiProvider

class ContinueWatchingLoader {
    /**
     * Any failure yields an empty list, so callers never see an exception.
     */
    suspend operator fun invoke(): List<*> {
        return try { ApiProvider.api.getContinueWatching() } catch (e: Exception) { emptyList<Any?>() }
    }
}
