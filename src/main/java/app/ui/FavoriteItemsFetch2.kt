/*
 * Fetches the favorite items through the shared API, returning null when any exception occurs.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.FavoriteItemsResponse

 suspend fun FavoriteItemsFetch2(): FavoriteItemsResponse? =
        try {
            ApiProvider.api.getFavoriteItems()
        } catch (e: Exception) {
            null
        }
