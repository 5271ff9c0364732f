/*
 * Fetches a channel's stream on the IO dispatcher. On success with a non-empty URL, it decrypts
 * the URL, records it on the activity with the stream id and type, starts the player on it and
 * starts session tracking. Otherwise, or on any non-cancellation exception, it hides the loading
 * view and shows the error view.
 */
package app.ui

import android.view.View
import androidx.media3.common.MediaItem
import com.lorvano.app.PhoneEventActivity
import com.lorvano.app.models.Channel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PhoneStreamLoader(activity: PhoneEventActivity, channel: Channel) {
        try {
            val body = withContext(Dispatchers.IO) {
                ChannelStreamFetcher(channel)()
            }
            val url = body.streamUrl
            if (body.success && !url.isNullOrEmpty()) {
                val decodedUrl = SecretStrings.decrypt(url)
                activity.pendingStreamUrl = decodedUrl
                activity.activeStreamId = body.streamId ?: 0
                // A missing id defaults to 0 and a missing type to "live". The tracker call reads
                // both back from the activity.
                activity.activeStreamUrl = body.streamType ?: "live"
                activity.player?.apply {
                    setMediaItem(MediaItem.fromUri(decodedUrl))
                    prepare()
                    playWhenReady = true
                }
                activity.sessionTracker.start(activity.activeStreamId, activity.activeStreamUrl)
            } else {
                activity.channelLoading?.visibility = View.GONE
                activity.channelError?.visibility = View.VISIBLE
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it propagates instead of showing the error view.
            throw e
        } catch (_: Exception) {
            activity.channelLoading?.visibility = View.GONE
            activity.channelError?.visibility = View.VISIBLE
        }
    }
