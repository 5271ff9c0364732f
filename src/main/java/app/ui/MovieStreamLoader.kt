/*
 * Disables the play button while fetching a movie stream on an IO thread. It then starts tracking
 * and playback, or it restores the button and shows a toast when the result is unusable or an
 * exception occurs.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.MovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lorvano.app.api.ApiProvider

/** Loads the movie stream. */
suspend fun MovieDetailActivity.loadMovieStream() {
    try {
        btnPlay.text = "..."; btnPlay.isEnabled = false
        val r = withContext(Dispatchers.IO) { fetchMovieStream(this@loadMovieStream) }
        if (r.success && !r.streamUrl.isNullOrEmpty()) {
            val url = SecretStrings.decrypt(r.streamUrl)
            // A missing id or type falls back to 0 or movie, and the tracker gets these stored
            // values.
            currentStreamUrl = url; currentStreamId = r.streamId ?: 0; currentStreamType = r.streamType ?: "movie"
            playbackTracker.startTracking(currentStreamId, currentStreamType)
            playWithPlayer(url, null)
        } else {
            Toast.makeText(this@loadMovieStream, "No se pudo obtener el stream", Toast.LENGTH_SHORT).show()
            btnPlay.text = "▶"; btnPlay.isEnabled = true
        }
    } catch (e: Exception) {
        // Exceptions show the message from ApiProvider.errorMessage in a long toast, while a
        // failed result shows a fixed text in a short one.
        Toast.makeText(this@loadMovieStream, ApiProvider.errorMessage(e), Toast.LENGTH_LONG).show()
        btnPlay.text = "▶"; btnPlay.isEnabled = true
    }
}
