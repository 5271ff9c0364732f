package app.ui

import com.lorvano.app.MovieDetailActivity
import com.lorvano.app.models.FavoriteToggleRequest
import network.ApiProvider

/** Toggle de favorito para una película */
suspend fun MovieFavoriteToggle(activity: MovieDetailActivity) =
    ApiProvider.getApi().toggleFavorite(FavoriteToggleRequest(contentType = "movie", contentId = activity.movieId))
