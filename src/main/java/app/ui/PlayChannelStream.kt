/*
 * Fetches a channel's stream on the IO dispatcher and ignores the reply if a newer play request
 * has started since. Otherwise it loads the resolved URL into the activity's player and records
 * the stream with the playback tracker. PlayChannelTask wraps the call as a block for the activity
 * to launch, and any failure other than cancellation shows the playback error.
 */
package app.ui

import androidx.media3.common.MediaItem
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.DebugLog
import com.lorvano.app.LiveTvActivity
import com.lorvano.app.models.Channel
import com.lorvano.app.models.StreamResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The play request as LiveTvActivity launches it (`PlayChannelTask(reqId, this, target, userInitiated)`). */
fun PlayChannelTask(requestId: Int, activity: LiveTvActivity, channel: Channel, autoPlay: Boolean): suspend CoroutineScope.() -> Unit =
    { playChannelStream(requestId, activity, channel, autoPlay) }

suspend fun playChannelStream(
    requestId: Int,
    activity: LiveTvActivity,
    channel: Channel,
    autoPlay: Boolean
) {
    try {
        val response: StreamResponse = withContext(Dispatchers.IO) {
            ApiProvider.get().getChannelStream(channel.id, 1)
        }
        // A newer request has superseded this one
        if (requestId != activity.playRequestId) return

        if (!response.success || response.streamUrl.isNullOrEmpty()) {
            activity.showPlaybackError()
            return
        }

        // Missing values fall back to 0 and "live"; the tracker call below uses them.
        activity.streamId = response.streamId ?: 0
        activity.streamType = response.streamType ?: "live"
        val resolved = SecretStrings.decrypt(response.streamUrl!!)

        // With no player nothing is loaded, yet tracking still runs.
        activity.player?.run {
            stop()
            clearMediaItems()
            setMediaItem(MediaItem.fromUri(resolved))
            prepare()
            playWhenReady = autoPlay
        }
        activity.playbackTracker.track(activity.streamId, activity.streamType)
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still cancels normally.
        if (e is CancellationException) throw e
        DebugLog.log("PLAY", "fetch error: ${ApiProvider.errorMessage(e)}")
        activity.showPlaybackError()
    }
}
