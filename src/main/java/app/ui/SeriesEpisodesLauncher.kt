package app.ui

import com.lorvano.app.PhoneSeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Any exception from launching episodes is swallowed, so the caller gets no sign of failure.
 */
suspend fun PhoneSeriesDetailActivity.seriesEpisodesLauncher(
    resumeMinSeconds: Int,
    preferResume: Boolean
) {
    try {
        withContext(Dispatchers.IO) {
            WatchProgressSaver(this@seriesEpisodesLauncher, resumeMinSeconds, preferResume)
        }
    } catch (_: Exception) {
    }
}
