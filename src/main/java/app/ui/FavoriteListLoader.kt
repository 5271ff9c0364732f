/*
 * Fetches the favorite items from the API and turns any exception into a null result for the
 * caller.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.FavoriteItemsResponse

class FavoriteListLoader {
    suspend operator fun invoke(): FavoriteItemsResponse? {
        return try {
            ApiProvider.api().getFavoriteItems()
        } catch (_: Exception) {
            null
        }
    }
}
