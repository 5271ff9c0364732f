/*
 * Resolves a channel stream on the IO dispatcher and, if the response reports success with a
 * non-empty URL, opens the player screen. The player receives the URL, title, stream id and type,
 * the current JWT and the API origin. Otherwise it shows a short toast.
 */
package app.ui

import android.content.Intent
import android.widget.Toast
import com.lorvano.app.EventBrowseActivity
import com.lorvano.app.PlayerActivity
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// EventBrowseActivity body.
suspend fun EventBrowseActivity.OpenStreamCall(streamId: Int, title: String){
    try {
        val stream = withContext(Dispatchers.IO) { ApiProvider.api.getChannelStream(streamId, 1) }
        if (stream.success && !stream.streamUrl.isNullOrEmpty()) {
            val playerIntent = Intent(this, PlayerActivity::class.java)
            playerIntent.putExtra("url", stream.streamUrl)
            playerIntent.putExtra("title", title)
            // A missing stream id or type falls back to 0 and "live".
            playerIntent.putExtra("stream_id", stream.streamId ?: 0)
            playerIntent.putExtra("stream_type", stream.streamType ?: "live")
            playerIntent.putExtra("jwt", ApiProvider.jwt)
            playerIntent.putExtra("api_base_url", ApiProvider.origin())
            startActivity(playerIntent)
        } else {
            Toast.makeText(this, "Stream no disponible", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        // Any exception thrown by the request is shown in a toast with its message instead of
        // being propagated.
        Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}
