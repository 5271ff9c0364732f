/*
 * Fetches favorite items from the shared API provider, passing no arguments.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun loadFavorites() =
    ApiProvider.api.getFavoriteItems()
