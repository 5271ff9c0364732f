/*
 * Fetches the channel EPG from the API with the given token.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

internal suspend fun getChannelsEpg(token: String) =
    ApiProvider.api().getChannelsEpg(token)
