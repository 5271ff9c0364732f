/*
 * Fetches extras for the activity's movieId on the IO dispatcher and returns the API's result.
 */
package app.ui

import com.lorvano.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lorvano.app.api.ApiProvider

internal suspend fun fetchMovieExtras(activity: PhoneMovieDetailActivity) = withContext(Dispatchers.IO) {
    ApiProvider.get().getMovieExtras(activity.movieId)
}
