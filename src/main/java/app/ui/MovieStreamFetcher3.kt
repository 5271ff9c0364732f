/*
 * Requests the stream for movieId, and exceptions reach the caller.
 */
package app.ui

import com.lorvano.app.PhoneMovieDetailActivity
import com.lorvano.app.api.ApiProvider

suspend fun PhoneMovieDetailActivity.movieStreamFetcher3() =
    ApiProvider.api().getMovieStream(movieId, 1)
