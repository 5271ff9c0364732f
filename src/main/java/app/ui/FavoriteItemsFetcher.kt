package app.ui

import app.network.ApiProvider
import com.lorvano.app.models.FavoriteItemsResponse

/**
 * Any exception becomes null, so callers must handle a null response.
 */
private suspend fun fetchFavoriteItems(): FavoriteItemsResponse? = try {
                    ApiProvider.get().getFavoriteItems()
                } catch (e: Exception) {
                    null
                }
