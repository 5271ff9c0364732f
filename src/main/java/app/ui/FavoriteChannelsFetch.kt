/*
 * Fetches favourite channel ids, returning an empty list if the request throws.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun FavoriteChannelsFetch() = try {
    ApiProvider.api.getFavoriteChannelIds()
} catch (e: Exception) { emptyList() }
