/*
 * Runs RecentChannelRecord for the channel on the IO dispatcher and discards any exception it
 * throws.
 */
package app.ui

import com.lorvano.app.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChannelRefreshTask( ch: Channel ) {
        try {
            withContext(Dispatchers.IO) {
                RecentChannelRecord( ch )
            }
        } catch (_: Exception) {}
    }
