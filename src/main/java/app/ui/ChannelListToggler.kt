/*
 * Toggles the channel's list membership through the API, using the channel id.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.Channel

suspend fun toggleListChannel(channel: Channel) =
    ApiProvider.api.toggleListChannel(channel.id)
