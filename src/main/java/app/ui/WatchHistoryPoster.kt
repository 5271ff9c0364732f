/*
 * Posts the player's current watch position to the user history endpoint using a blocking
 * HttpURLConnection, so run has to execute off the Android main thread. The base URL, token,
 * content type, id and episode list are read from the activity when run executes, not when the
 * object is built. Any network or JSON error is swallowed.
 */
package app.ui

import com.lorvano.app.PlayerActivity
import org.json.JSONObject
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

// Internal funcs for PlayerActivity
internal class  WatchHistoryPoster(
    private val activity: PlayerActivity,
    private val progressSeconds: Int,
    private val completed: Boolean
) : Runnable {
    override fun run() {
        try {
            val baseUrl = activity.apiBaseUrl
            val url = URL("$baseUrl/api/user/history")
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.setRequestProperty("Authorization", "Bearer ${activity.jwt}")
            conn.setRequestProperty("Content-Type", "application/json")
            conn.setRequestProperty("Accept", "application/json")
            // Each timeout is 5000 ms, which limits connecting and reading to about five seconds
            // each.
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.doOutput = true

            val json = JSONObject().apply {
                put("watchable_type", activity.contentType)
                put("watchable_id", activity.contentId)
                put("progress_seconds", progressSeconds)
                put("completed", completed)
                // Season and episode are added only for series with an in-range index; an index of
                // -1 sends the record without them.
                if (activity.contentType == "series" && activity.currentEpisodeIndex >= 0 && activity.currentEpisodeIndex < activity.episodes.size) {
                    val ep = activity.episodes[activity.currentEpisodeIndex]
                    put("episode_season", ep.seasonNumber)
                    put("episode_number", ep.episodeNumber)
                }
            }
            val writer = OutputStreamWriter( conn.outputStream )
            writer.use { it.write(json.toString()) }
            // Reading responseCode sends the request and waits for the reply before disconnecting.
            conn.responseCode
            conn.disconnect()
        } catch (_: Exception) {}
    }
}
