/*
 * Requests the stream for the activity's movie ID with a second argument of 1, and returns null on
 * any exception.
 */
package app.ui

import com.lorvano.app.PhoneMovieDetailActivity
import com.lorvano.app.api.ApiProvider

suspend fun movieStreamFetcher2(activity: PhoneMovieDetailActivity) =
    try {
        ApiProvider.api().getMovieStream(activity.movieId, 1)
    } catch (ex: Exception) {
        null
    }
