/*
 * Fetches favorite status off the main thread, stores it on the activity and redraws the button;
 * failures are silently ignored.
 */
package app.ui

import com.lorvano.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun phoneFavoriteLoader(activity: PhoneMovieDetailActivity) {
    try {
        val response = withContext(Dispatchers.IO) { activity.CheckMovieFavoriteCall() }
        activity.favorite = response.isFavorite
        PhoneMovieDetailActivity.updateFavoriteButton(activity)
    } catch (_: Exception) {
    }
}
