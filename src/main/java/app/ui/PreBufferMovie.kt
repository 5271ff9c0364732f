/*
 * Looks up a movie's stream on the IO dispatcher and, when the lookup succeeds with a non-empty
 * URL, starts pre-buffering the URL after SecretStrings.decrypt. Stream id defaults to 0 and
 * stream type to "movie". Failures are only logged.
 */
package app.ui

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreBufferMovie(private val context: Context, private val movieId: Int) {
    suspend operator fun invoke() {
        try {
            val response =
                withContext(Dispatchers.IO) { MovieStreamLoader2(movieId)() }
            if (response.success) {
                response.streamUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                    PreBuffer.startPreBuffer(
                        context,
                        SecretStrings.decrypt(url),
                        response.streamId ?: 0,
                        response.streamType ?: "movie"
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("PreBuffer", "Failed to pre-fetch movie stream", e)
        }
    }
}
