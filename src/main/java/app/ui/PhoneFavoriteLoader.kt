package app.ui

import com.lorvano.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun phoneFavoriteLoader(activity: PhoneMovieDetailActivity) {
    try {
        val response = withContext(Dispatchers.IO) { CheckMovieFavoriteCall(activity) }
        activity.favorite = response.isFavorite
        activity.updateFavoriteButton()
    } catch (_: Exception) {
    }
}
