/*
 * Records the given channel's id as recent through the shared API; errors propagate.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.Channel

suspend fun RecentChannelRecord(channel: Channel) =
        ApiProvider.api.recordRecent(channel.id)
