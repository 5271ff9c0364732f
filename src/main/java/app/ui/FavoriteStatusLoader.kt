/*
 * Asks the API on the IO dispatcher whether the current content is a favorite movie, stores the
 * answer in isMovieFav and refreshes the button. Any exception is swallowed, so the flag and
 * button stay as they were.
 */
package app.ui

import com.lorvano.app.MovieDetailActivity
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FavoriteStatusLoader(private val activity: MovieDetailActivity) {
    suspend operator fun invoke() {
        try {
            val favRes = withContext(Dispatchers.IO) { ApiProvider.api.checkFavorite("movie", activity.currentContentId) }
            activity.isMovieFav = (favRes.isFavorite)
            MovieDetailActivity.updateFavButton(activity)
        } catch (e: Exception) { /* ignore */ }
    }
}
