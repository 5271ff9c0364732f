/*
 * Fetches an episode's stream off the main thread and passes the decoded URL, id and type to
 * PreBuffer; failures are only logged.
 */
package app.ui

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun preBufferEpisode(context: Context, seriesId: Int, seasonNumber: Int, episodeNumber: Int) {
    try {
        val response = withContext(Dispatchers.IO) {
            fetchEpisodeStream(seriesId, seasonNumber, episodeNumber)
        }
        // An unsuccessful or URL-less response is skipped without any log entry, unlike a thrown
        // exception.
        if (response.success && !response.streamUrl.isNullOrEmpty()) {
            val url = SecretStrings.decrypt(response.streamUrl)
            PreBuffer.startPreBuffer(
                context, url,
                response.streamId ?: 0,
                response.streamType ?: "series"
            )
        }
    } catch (e: Exception) {
        Log.e("PreBuffer", "Failed to pre-fetch episode stream", e)
    }
}
