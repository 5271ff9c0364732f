package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.FavoriteToggleRequest

/** Toggle the favorite state of an item through the API. */
suspend fun toggleFavorite(request: FavoriteToggleRequest) =
    ApiProvider.provideApi().toggleFavorite(request)
