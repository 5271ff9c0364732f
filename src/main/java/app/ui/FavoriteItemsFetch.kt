package app.ui

import com.lorvano.app.models.FavoriteItemsResponse
import com.lorvano.app.api.ApiProvider

/**
 * Obtiene los items favoritos del usuario desde la API.
 */
suspend fun FavoriteItemsFetch(): FavoriteItemsResponse? = try {
    // Any failure, network or parsing, turns into null, so callers cannot tell an error from an
    // absent response.
    ApiProvider.getApi().getFavoriteItems()
} catch (_: Exception) {
    null
}
