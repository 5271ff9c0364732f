package app.ui

import com.lorvano.app.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Failures are swallowed, so the player keeps running without learning subtitles.
 */
suspend fun PlayerActivity.loadLearningSubtitles(subtitleId: Int) {
    try {
        val response = withContext(Dispatchers.IO) {
            fetchLearningSubtitles(subtitleId)
        }
        PlayerActivity.onSubtitlesLoaded(this, response)
    } catch (_: Exception) {}
}
