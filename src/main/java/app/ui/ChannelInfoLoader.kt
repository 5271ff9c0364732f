/*
 * Delegates the channel lookup by id to ChannelRepository.fetchChannelInfo.
 */
package app.ui

import com.lorvano.app.models.Channel

suspend fun loadChannelInfo(channel: Channel) =
    ChannelRepository.fetchChannelInfo(channel.id)
