/*
 * Fetches a movie's stream info off the main thread and passes a non-empty stream URL through
 * SecretStrings.decrypt. It then either starts playback or restores the play button with a toast.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PhoneMovieDetailActivity.loadStream() {
    try {
        val stream = withContext(Dispatchers.IO) { movieStreamFetcher3() }
        // A null or empty streamUrl skips decryption and leaves playUrl null, which sends control
        // to the failure branch.
        val playUrl = stream.streamUrl?.takeIf { it.isNotEmpty() }?.let {
            SecretStrings.decrypt(it)
        }

        if (stream.success && !playUrl.isNullOrEmpty()) {
            streamUrl = playUrl
            // A missing id defaults to 0 and a missing type defaults to movie.
            streamId = stream.streamId ?: 0
            streamType = stream.streamType ?: "movie"

            // The fields are assigned before branching, so both playback paths run with them
            // already updated.
            if (stream.useVlc) {
                openPlayerActivity()
            } else {
                startPlayback(playUrl)
            }
        } else {
            playerLoading.visibility = android.view.View.GONE
            btnPlay.visibility = android.view.View.VISIBLE
            Toast.makeText(this, "Stream no disponible", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        // An exception restores the same UI as an unavailable stream, but shows a different toast.
        playerLoading.visibility = android.view.View.GONE
        btnPlay.visibility = android.view.View.VISIBLE
        Toast.makeText(this, "Error al reproducir", Toast.LENGTH_SHORT).show()
    }
}
