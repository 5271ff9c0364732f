/*
 * Fetches the user's favorite items from the API without arguments.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

internal suspend fun getFavoriteItems() = ApiProvider.api().getFavoriteItems()
