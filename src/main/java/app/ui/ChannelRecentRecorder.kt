package app.ui

import com.lorvano.app.models.Channel
import network.ApiProvider

/**
 * Registra el canal como visto recientemente.
 */
suspend fun ChannelRecentRecorder(channel: Channel) = (ApiProvider.getApi().recordRecent(channel.id))
