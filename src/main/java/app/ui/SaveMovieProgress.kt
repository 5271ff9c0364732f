/*
 * Saves a movie's watch position and completion flag through MovieWatchProgressSave on the IO
 * dispatcher and discards any failure, so the caller never receives an exception.
 */
package app.ui

import com.lorvano.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Internal funcs for PhoneMovieDetailActivity
suspend fun saveMovieProgress( activity: PhoneMovieDetailActivity, 
        position: Int,
        completed: Boolean,
    ): Unit = run {
        try {
            withContext(Dispatchers.IO) {
                MovieWatchProgressSave(activity, position, completed)
            }
        } catch (_: Exception) {}
    }
