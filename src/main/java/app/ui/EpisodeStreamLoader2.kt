/*
 * Fetches an episode's stream on an IO thread, then starts playback or hides the spinner and shows
 * a toast. The activity's stream fields change only on success. An exception also hides the
 * spinner, but shows a different message.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.lorvano.app.PhoneSeriesDetailActivity
import com.lorvano.app.models.Episode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads stream and starts playback */
suspend fun PhoneSeriesDetailActivity.loadEpisodeStream(episode: Episode) {
    try {
        val r = withContext(Dispatchers.IO) { fetchEpisodeStream(this@loadEpisodeStream, episode) }
        // A null or empty URL skips SecretStrings.decrypt and stays null, so it counts as a
        // failure below.
        val url = r.streamUrl?.takeIf { it.isNotEmpty() }?.let { SecretStrings.decrypt(it) }
        val failed = !r.success || url.isNullOrEmpty()
        if (failed) {
            loadingSpinner?.visibility = View.GONE
            Toast.makeText(this@loadEpisodeStream, "Stream no disponible", Toast.LENGTH_SHORT).show()
        } else {
            streamUrl  = url
            // A missing id or type falls back to 0 or series.
            streamId   = r.streamId ?: 0
            streamType = r.streamType ?: "series"

            // The fields are set before either launch path runs, and only the non-VLC path
            // receives the URL directly.
            if (r.useVlc) launchPlayerActivity() else startPlayback(url)
        }
    } catch (e: Exception) {
        loadingSpinner?.visibility = View.GONE
        Toast.makeText(this@loadEpisodeStream, "Error al reproducir", Toast.LENGTH_SHORT).show()
    }
}
