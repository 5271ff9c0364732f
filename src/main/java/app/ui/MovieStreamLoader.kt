package app.ui

import android.widget.Toast
import com.lorvano.app.MovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ApiProvider

/** Loads the movie stream. */
private suspend fun MovieDetailActivity.loadMovieStream() {
    try {
        // The play button is disabled while loading so the stream is not requested twice.
        btnPlay.text = "..."; btnPlay.isEnabled = false
        val r = withContext(Dispatchers.IO) { movieStreamFetcher() }
        if (r.success && !r.streamUrl.isNullOrEmpty()) {
            // The stream URL arrives encoded and must be decrypted before use.
            val url = SecretStrings.decrypt(r.streamUrl)
            // Missing id falls back to 0 and missing type to "movie".
            currentUrl = url; streamId = r.streamId ?: 0; streamType = r.streamType ?: "movie"
            watchTracker.startTracking(streamId, streamType)
            attachPlayer(url, null)
        } else {
            Toast.makeText(this@MovieDetailActivity, "No se pudo obtener el stream", Toast.LENGTH_SHORT).show()
            // The button is restored on both failure paths so playback can be retried.
            btnPlay.text = "▶"; btnPlay.isEnabled = true
        }
    } catch (e: Exception) {
        Toast.makeText(this@MovieDetailActivity, ApiProvider.errorMessage(e), Toast.LENGTH_LONG).show()
        btnPlay.text = "▶"; btnPlay.isEnabled = true
    }
}
