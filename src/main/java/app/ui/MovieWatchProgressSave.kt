/*
 * Saves watch progress for the activity's movie, tagging the body with the fixed watchable type
 * "movie"; exceptions from the call reach the caller.
 */
package app.ui

import com.lorvano.app.PhoneMovieDetailActivity
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.WatchProgressBody

suspend fun MovieWatchProgressSave(activity: PhoneMovieDetailActivity, progressSeconds: Int, completed: Boolean) =
    ApiProvider.api.saveWatchProgress(
        WatchProgressBody(
            watchableType = "movie",
            watchableId = activity.movieId,
            progressSeconds = progressSeconds,
            completed = completed
        )
    )
