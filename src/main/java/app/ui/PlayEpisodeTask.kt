/*
 * Resolves an episode's stream on the IO dispatcher, stores the stream on the detail activity and
 * starts playback, restoring the play button whenever that fails.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.Episode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playEpisodeTask(activity: com.lorvano.app.SeriesDetailActivity, episode: Episode) {
    try {
        // The button is disabled while loading, so repeated taps cannot start a second request.
        activity.btnPlay.text = "..."
        activity.btnPlay.isEnabled = false

        val response = withContext(Dispatchers.IO) {
            episodeStreamCoroutine(activity, episode)
        }
        // A response flagged successful but with a null or empty URL is still treated as a
        // failure.
        if (response.success && !response.streamUrl.isNullOrEmpty()) {
            val url = SecretStrings.decrypt(response.streamUrl)
            activity.streamUrl = url
            // A missing id falls back to 0 and a missing type to series; the tracker reads these
            // fields, so they are set before track is called.
            activity.streamId = response.streamId ?: 0
            activity.streamType = response.streamType ?: "series"

            activity.playbackTracker.track(activity.streamId, activity.streamType)
            activity.currentEpisode = episode
            // On success the button stays disabled here; only the failure paths re-enable it.
            activity.attachPlayer(url, null)
        } else {
            Toast.makeText(activity, "No se pudo obtener el stream", Toast.LENGTH_SHORT).show()
            activity.btnPlay.text = "\u25B6"
            activity.btnPlay.isEnabled = true
        }
    } catch (e: Exception) {
        Toast.makeText(activity, ApiProvider.errorMessage(e), Toast.LENGTH_LONG).show()
        activity.btnPlay.text = "\u25B6"
        activity.btnPlay.isEnabled = true
    }
}
