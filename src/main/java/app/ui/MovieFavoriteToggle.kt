package app.ui

import com.lorvano.app.MovieDetailActivity
import com.lorvano.app.models.FavoriteToggleRequest
import com.lorvano.app.api.ApiProvider

/** Toggle de favorito para una película */
suspend fun MovieFavoriteToggle(activity: MovieDetailActivity) =
    ApiProvider.getApi().toggleFavorite(FavoriteToggleRequest(favoritableType = "movie", favoritableId = activity.currentContentId))
