/*
 * Fetches favorite items; any exception yields null, which callers must treat as a failed load.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.FavoriteItemsResponse

suspend fun FavoriteItemsFetcher(): FavoriteItemsResponse? = try {
                    ApiProvider.get().getFavoriteItems()
                } catch (e: Exception) {
                    null
                }
