package app.ui

import com.lorvano.app.models.FavoriteToggleRequest
import com.lorvano.app.api.ApiProvider

object FavoriteToggler {
    val favoriteIds = mutableSetOf<Int>()         // channel ids favoritos

    /** The same set, under the name PhoneEventActivity reads. */
    @JvmField val selectedIds: MutableSet<Int> = favoriteIds

    /**
     * Returns the shared live set, not a copy, so callers see later toggles; on any API failure
     * the local membership is flipped instead.
     */
    suspend fun toggleFavorite(channelId: Int): MutableSet<Int> {
        try {
            val api = ApiProvider.get()
            val result = api.toggleFavorite(FavoriteToggleRequest("channel", channelId))
            if (result.isFavorite) favoriteIds.add(channelId) else favoriteIds.remove(channelId)
        } catch (_: Exception) {
            // fallback local if API fails
            if (favoriteIds.contains(channelId)) favoriteIds.remove(channelId)
            else favoriteIds.add(channelId)
        }
        return favoriteIds
    }
}
