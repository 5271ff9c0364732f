package app.ui

import com.lorvano.app.models.Channel
import com.lorvano.app.api.ApiProvider

/** Fetches the stream of the live [channel]. */
suspend fun channelStreamCoroutine(channel: Channel) =
    ApiProvider.get().getChannelStream(channel.id, 1)
