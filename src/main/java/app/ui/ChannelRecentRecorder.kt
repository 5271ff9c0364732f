package app.ui

import com.lorvano.app.models.Channel
import com.lorvano.app.api.ApiProvider

/**
 * Registra el canal como visto recientemente.
 */
suspend fun ChannelRecentRecorder(channel: Channel) = (ApiProvider.getApi().recordRecent(channel.id))
