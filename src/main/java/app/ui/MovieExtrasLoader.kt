/*
 * Invoking it suspends on the movie extras request for the activity's current content id.
 */
package app.ui

import com.lorvano.app.MovieDetailActivity
import com.lorvano.app.api.ApiProvider

internal class MovieExtrasLoader(private val activity: MovieDetailActivity) {
    suspend operator fun invoke() = ApiProvider.api.getMovieExtras(activity.currentContentId)
}
