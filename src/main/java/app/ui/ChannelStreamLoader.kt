/*
 * Invoking it suspends on the API's stream request for this channel's id.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.Channel

internal class ChannelStreamLoader(private val channel: Channel) {
    suspend operator fun invoke() = ApiProvider.api.getChannelStream(channel.id, 1)
}
