/*
 * Fetches the favorite items from the API and returns null instead of throwing when the call
 * fails.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.FavoriteItemsResponse

class FavoriteItemsLoader {
    suspend operator fun invoke(): FavoriteItemsResponse? {
        return try {
            ApiProvider.api().getFavoriteItems()
        } catch (_: Exception) {
            null
        }
    }
}
