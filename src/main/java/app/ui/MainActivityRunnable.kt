/*
 * Runs one MainActivity job picked by an integer action: checking the server for a newer app
 * version, stretching the player view to its parent, or stopping playback and hiding the player.
 * The update check blocks on network I/O, so it belongs off the main thread; its dialog goes back
 * through runOnUiThread.
 */
package app.ui

import com.lorvano.app.MainActivity
import com.lorvano.app.api.ApiProvider
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class MainActivityRunnable(
    val activity: MainActivity,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            ACTION_CHECK_UPDATE -> {
                try {
                    val url = URL(ApiProvider.origin() + "/api/app-version")
                    val conn = url.openConnection() as HttpURLConnection
                    conn.connectTimeout = 5000
                    conn.readTimeout = 5000
                    // Only a 200 reply is parsed; a missing version_code or apk_url makes getInt
                    // or getString throw, which the catch swallows, while force_update defaults to
                    // false.
                    if (conn.responseCode == 200) {
                        val body = conn.inputStream.bufferedReader().readText()
                        val json = JSONObject(body)
                        val serverCode = json.getInt("version_code")
                        val downloadUrl = json.getString("apk_url")
                        val forceUpdate = json.optBoolean("force_update", false)
                        // A server code of 45 posts the dialog; 44 or lower does nothing.
                        if (serverCode > 44) {
                            activity.runOnUiThread(UpdateDialogRunnable(activity, downloadUrl, forceUpdate))
                        }
                    }
                    conn.disconnect()
                } catch (_: Exception) { /* silently ignore update check failures */ }
            }
            ACTION_ZOOM_OUT -> {
                activity.playerView?.apply {
                    // New params drop any earlier size or margins and match the parent both ways.
                    layoutParams = android.widget.FrameLayout.LayoutParams(
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
            }
            ACTION_CLOSE_PLAYER -> {
                activity.player?.stop()
                activity.player?.clearMediaItems()
                activity.playerView?.visibility = android.view.View.GONE
                activity.lifecycleHelper.flush()
            }
            else -> {
                // Any code other than 0, 1 or 2 gets the same teardown as ACTION_CLOSE_PLAYER.
                activity.player?.stop()
                activity.player?.clearMediaItems()
                activity.playerView?.visibility = android.view.View.GONE
                activity.lifecycleHelper.flush()
            }
        }
    }

    companion object {
        private const val ACTION_CHECK_UPDATE = 0
        private const val ACTION_ZOOM_OUT = 1
        private const val ACTION_CLOSE_PLAYER = 2
    }
}
