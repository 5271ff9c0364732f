/*
 * Requests the stream for the activity's currentContentId on the IO dispatcher, passing 1 as the
 * second argument; exceptions reach the caller.
 */
package app.ui

import com.lorvano.app.MovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lorvano.app.api.ApiProvider

internal suspend fun fetchMovieStream(activity: MovieDetailActivity) = withContext(Dispatchers.IO) {
    ApiProvider.get().getMovieStream(activity.currentContentId, 1)
}
