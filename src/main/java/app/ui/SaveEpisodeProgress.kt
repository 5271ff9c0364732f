package app.ui

import com.lorvano.app.PhoneSeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Any exception from saving the episode's progress is swallowed, so the caller gets no sign of failure.
 */
suspend fun PhoneSeriesDetailActivity.saveEpisodeProgress(
    positionSeconds: Int,
    completed: Boolean
) {
    try {
        // The caller suspends until the IO block ends, whether the save succeeded or failed.
        withContext(Dispatchers.IO) {
            WatchProgressSaver(this@saveEpisodeProgress, positionSeconds, completed)
        }
    } catch (_: Exception) {
    }
}
