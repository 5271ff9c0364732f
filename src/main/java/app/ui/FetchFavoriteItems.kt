package app.ui

import app.network.ApiProvider
import com.lorvano.app.models.FavoriteItemsResponse

/**
 * Returns null on any failure, so callers cannot tell an error from an absent response.
 */
suspend fun fetchFavoriteItems(): FavoriteItemsResponse? = try {
    ApiProvider.api().getFavoriteItems()
} catch (e: Exception) { null }
