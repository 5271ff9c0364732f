/*
 * Caches the user's favorite channel ids in memory. loadFromServer replaces the whole set, and
 * toggleFavorite updates one id at a time. On a network failure, loading keeps the old set and
 * toggling flips the id locally. getFavorites and toggleFavorite return the live cached set, so
 * later changes show through the returned reference.
 */
package com.lorvano.app

import com.lorvano.app.api.ApiProvider as ApiClient
import com.lorvano.app.models.FavoriteToggleRequest

/** Almacen en memoria de favoritos. Se sincroniza con el servidor. */
object FavoritesManager {
    private var cachedIds: MutableSet<Int> = mutableSetOf()
    private var loaded = false

    suspend fun loadFromServer() {
        try {
            val ids = ApiClient.api.getFavoriteChannelIds()
            // Copied into a mutable set so toggleFavorite can add and remove ids in place.
            cachedIds = ids.toMutableSet()
            loaded = true
        } catch (_: Exception) {
            // Si falla la red, mantener cache existente
        }
    }

    fun getFavorites(): Set<Int> = cachedIds

    fun isFavorite(channelId: Int): Boolean = cachedIds.contains(channelId)

    suspend fun toggleFavorite(channelId: Int): Set<Int> {
        try {
            val response = ApiClient.api.toggleFavorite(FavoriteToggleRequest("channel", channelId))
            // The server's answer decides the final state rather than the cached one, so a stale
            // cache is corrected here.
            if (response.isFavorite) {
                cachedIds.add(channelId)
            } else {
                cachedIds.remove(channelId)
            }
        } catch (_: Exception) {
            // Fallback local si falla la red
            if (cachedIds.contains(channelId)) {
                cachedIds.remove(channelId)
            } else {
                cachedIds.add(channelId)
            }
        }
        return cachedIds
    }
}
