package app.ui

import com.lorvano.app.models.Channel
import network.ApiProvider

/** Fetches the stream of the live [channel]. */
suspend fun channelStreamCoroutine(channel: Channel): Map<String, Any?> =
    ApiProvider.get().getChannelStream(channel.id, 1)
