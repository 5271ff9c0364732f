package app.ui

import com.lorvano.app.PhoneMovieDetailActivity
import com.lorvano.app.models.FavoriteToggleRequest
import com.lorvano.app.api.ApiProvider

/** Toggles the favorite state of the movie shown by [activity]. */
suspend fun movieFavoriteCoroutine(activity: PhoneMovieDetailActivity) = run {
    // The request carries no desired state, only the content type and the movie id.
    ApiProvider.get().toggleFavorite(
        FavoriteToggleRequest(favoritableType = "movie", favoritableId = activity.movieId)
    )
}
