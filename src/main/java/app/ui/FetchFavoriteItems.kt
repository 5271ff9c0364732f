/*
 * Fetches the favorite items, returning null when the call throws any exception.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.FavoriteItemsResponse

suspend fun fetchFavoriteItems(): FavoriteItemsResponse? = try {
    ApiProvider.api().getFavoriteItems()
} catch (e: Exception) { null }
