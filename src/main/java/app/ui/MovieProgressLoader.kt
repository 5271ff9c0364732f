/*
 * Loads saved watch progress off the main thread, keeps it as the resume point, and labels the
 * play button with it when positive; failures are ignored.
 */
package app.ui

import com.lorvano.app.MovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun movieProgressLoader(activity: MovieDetailActivity) {
    try {
        val response = withContext(Dispatchers.IO) { activity.MovieWatchProgressCall() }
        activity.resumeFrom = response.progressSeconds
        if (response.progressSeconds > 0) {
            // For example, 125 seconds shows as 2:05, and zero keeps the existing label.
            val mins = response.progressSeconds / 60
            val secs = response.progressSeconds % 60
            activity.btnPlay.text = "\u25B6 $mins:${"%02d".format(secs)}"

        }
    } catch (_: Exception) {}
}
