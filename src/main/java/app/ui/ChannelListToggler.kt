package app.ui

import app.network.RetrofitClient
import com.lorvano.app.models.Channel

/**
 * Any exception from the call reaches the caller.
 */
suspend fun toggleListChannel(channel: Channel) =
    RetrofitClient.api.toggleListChannel(channel.id)
