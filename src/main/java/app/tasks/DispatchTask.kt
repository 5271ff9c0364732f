/*
 * Runs one deferred action on its target, chosen by the integer arrow, casting target and payload
 * to the types that action needs. The actions focus a browse row, restart a player with a new URI,
 * start a cancellable phone search, fetch an episode stream over HTTP, report an error, start VLC
 * or a native player, and scroll a list. Case 10 does blocking network I/O, so it must run off the
 * main thread, and it posts each of its UI outcomes back to the main looper. The other cases touch
 * views directly.
 */
package app.tasks

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.media3.common.MediaItem
import androidx.recyclerview.widget.RecyclerView

import com.lorvano.app.EspecialBrowseActivity
import com.lorvano.app.MainActivity
import com.lorvano.app.PhoneSearchActivity
import com.lorvano.app.PlayerActivity
import com.lorvano.app.models.Episode

import app.ui.SecretStrings
import app.ui.VideoPlayer
import app.ui.runPhoneSearch

import kotlinx.coroutines.launch

/** Runnable that performs one of several posted actions, selected by [arrow]. */
class DispatchTask(
    val target: Any,
    val arrow: Int,
    val payload: Any?
) : Runnable {

    override fun run() {
        when (arrow) {
            0 -> {
                java.util.Objects.requireNonNull(target)
                throw NullPointerException()
            }
            7 -> {
                target as(EspecialBrowseActivity)
                payload as(LinearLayout)
                // The payload row's child at index 0 gets focus through the activity's static
                // helper.
                EspecialBrowseActivity.focusChild(payload, 0)
            }
            8 -> {
                target as(MainActivity)
                payload as(String)
                // Nothing happens while the activity is set to finish on resume. Otherwise the
                // player is stopped and cleared before the new URI is set, so only that item is
                // queued, and playWhenReady starts it once it is prepared.
                if (!target.finishOnResume) {
                    target.playerView?.setVisibility(View.VISIBLE)
                    target.player?.apply {
                        stop()
                        clearMediaItems()
                        setMediaItem(MediaItem.fromUri(payload))
                        prepare()
                        playWhenReady = true
                    }
                }
            }
            9 -> {
                target as(PhoneSearchActivity)
                payload as(String)
                // Any earlier job is cancelled before the new search is launched on target.scope.
                // The new job is stored in searchJob so that the next call can cancel it. The
                // spinner shows, and the empty text and list stay hidden until runPhoneSearch
                // changes them.
                target.searchJob?.let { it.cancel() }
                target.loadingSpinner.visibility = View.VISIBLE
                target.emptyText.visibility = View.GONE
                target.resultsList.visibility = View.GONE
                target.searchJob = target.scope.launch { target.runPhoneSearch(payload) }
            }
            10 -> {
                target as(PlayerActivity)
                payload as(Episode)
                try {
                    // Example: season 2, episode 5 gives a path ending in
                    // /seasons/2/episodes/5/stream?native=1, and the JWT is sent as a bearer
                    // token.
                    val url = java.net.URL("${target.apiBaseUrl}/api/series/${target.seriesId}/seasons/${payload.seasonNumber}/episodes/${payload.episodeNumber}/stream?native=1")
                    val conn = url.openConnection() as java.net.HttpURLConnection
                    conn.requestMethod = "GET"
                    conn.setRequestProperty("Authorization", "Bearer ${target.jwt}")
                    conn.setRequestProperty("Accept", "application/json")
                    conn.connectTimeout = 15000
                    conn.readTimeout = 15000

                    val streamUrl:String
                    val streamId:Int
                    val streamType:String
                    // Only status 200 is parsed. Any other code falls through to disconnect and
                    // skip to the next episode, and a connection failure throws into the catch.
                    if (conn.responseCode == 200) {
                        val body = conn.inputStream.bufferedReader().readText(); conn.disconnect()
                        val json = org.json.JSONObject(body)
                        // stream_url goes through SecretStrings.decrypt. A missing stream_id
                        // becomes 0 and a missing stream_type becomes series. use_vlc can switch
                        // useVlc on but never off.
                        streamUrl = SecretStrings.decrypt(json.optString("stream_url", "")); streamId = json.optInt("stream_id",0); streamType = json.optString("stream_type","series"); target.useVlc = target.useVlc || json.optBoolean("use_vlc", false)
                        // A refusal (success false) has a null stream_url, which optString reads as "null": it is skipped as an empty one.
                        if (!json.optBoolean("success", true)) { Handler(Looper.getMainLooper()).post { target.skipToNextEpisode() }; return }
                        // A nonempty URL is handed to playEpisodeStream on the main thread and
                        // returns early. An empty one falls through to skip.
                        if (streamUrl.isNotEmpty()) { Handler(Looper.getMainLooper()).post({ target.playEpisodeStream(streamId, streamType, payload, streamUrl) }); return }
                    }
                    conn.disconnect()
                    Handler(Looper.getMainLooper()).post{ target.skipToNextEpisode() }
                } catch (e: Exception) {
                    // Any exception, such as malformed JSON or a 15-second timeout, clears
                    // loadingNext and shows its message on the main thread.
                    Handler(Looper.getMainLooper()).post { target.loadingNext = false; Toast.makeText(target, "Error: ${e.message}", Toast.LENGTH_SHORT).show() }
                }
            }
            11 -> {
                target as(PlayerActivity)
                payload as(Exception)
                // This matches case 10's catch, but for an exception passed in as payload, and it
                // runs on whatever thread calls run.
                target.loadingNext = false
                Toast.makeText(target, "Error: ${payload.message}", Toast.LENGTH_SHORT).show()
            }
            12 -> {
                target as(PlayerActivity)
                payload as(String)
                target.playVlcWhenReady(10, payload)
            }
            13 -> {
                target as(PlayerActivity)
                payload as(VideoPlayer)
                target.ijkLoading?.visibility=View.GONE; target.hideLoading()
                payload.mediaPlayer?.start()
                // lastPosition takes the current wall-clock time only while it is still 0, so a
                // later start keeps the first stamp.
                if(target.lastPosition==0L) target.lastPosition=System.currentTimeMillis()
                val sp=target.intent.getLongExtra("start_position",0L)
                // A start_position extra above 0 on the launching intent seeks there after start.
                // An extra of 0 or none means no seek.
                if(sp>0) payload.mediaPlayer?.seekTo(sp)
                target.updateTrackButtons()
            }
            else -> {
                target as(View)
                payload as(RecyclerView)
                // Any unlisted arrow value lands here. When the view's top is negative, the list
                // scrolls by that amount: for example, a top of -40 scrolls 40 pixels back, so the
                // top edge returns to 0.
                if(target.top<0) payload.smoothScrollBy(0,target.top)
            }
        }
    }
}
