/*
 * Asks the API for this channel's stream, always passing 1 as second argument.
 */
package app.ui

import app.api.ApiProvider

class ChannelStreamFetcher(private val channelId: Int) {

    suspend operator fun invoke() = ApiProvider.api().getChannelStream(channelId, 1)
}
