/*
 * Fetches a channel's stream on the IO dispatcher. When the call succeeds with a non-empty URL, it
 * decrypts the URL, plays it, starts tracking and records the channel as recent. Other outcomes
 * hide the loading view and show the error view.
 */
package app.ui

import android.view.View
import androidx.media3.common.MediaItem
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.PhoneLiveTvActivity
import com.lorvano.app.models.Channel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadLiveTvStream(activity: PhoneLiveTvActivity, channel: Channel) {
            try {
                val streamResponse = withContext(Dispatchers.IO) {
                    ApiProvider.get().getChannelStream(channel.id, 1)
                }
                
                val streamUrl = streamResponse.streamUrl
                // A failed response, a null URL or an empty URL takes the error branch.
                if (streamResponse.success && streamUrl != null && streamUrl.isNotEmpty()) {
                    // The streamId, or 0 when it is null, and the streamType, or "live" when it is
                    // null, are stored here and then handed to startTracking.
                    activity.playbackPosition = streamResponse.streamId ?: 0
                    activity.currentStreamUrl = streamResponse.streamType ?: "live"
                    
                    val decrypted = SecretStrings.decrypt(streamResponse.streamUrl!!)
                    activity.player?.apply {
                        setMediaItem(MediaItem.fromUri(decrypted))
                        prepare()
                        playWhenReady = true
                    }
                    
                    activity.playbackController.startTracking(activity.playbackPosition, activity.currentStreamUrl)
                    
                    // A failure to record the recent channel is ignored, so it cannot stop a
                    // stream that is already playing.
                    try {
                        withContext(Dispatchers.IO) {
                            ApiProvider.get().recordRecent(channel.id)
                        }
                    } catch (_: Exception) {}
                } else {
                    activity.channelLoading?.visibility = View.GONE
                    activity.channelError?.visibility = View.VISIBLE
                }
            } catch (e: CancellationException) {
                throw e // Let cancellation propagate properly
            } catch (e: Exception) {
                activity.channelLoading?.visibility = View.GONE
                activity.channelError?.visibility = View.VISIBLE
            }
        }
