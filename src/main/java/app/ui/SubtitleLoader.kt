/*
 * Fetches subtitles for a video on the IO dispatcher and passes them to the player activity. Any
 * exception, cancellation included, is swallowed so playback continues.
 */
package app.ui

import com.lorvano.app.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SubtitleLoader(activity: PlayerActivity, videoId: Int) {
        try {
            val response = withContext(Dispatchers.IO) {
                fetchLearningSubtitle(videoId)
            }

            activity.onSubtitlesLoaded(response)
        } catch (_: Exception) {
            // Subtitles failed to load, continue without them
        }
    }
