/*
 * Fetches live TV channel categories, passing 1 when adultUnlocked is set and 0 otherwise, and
 * returns an empty list on failure.
 */
package app.ui

import com.lorvano.app.LiveTvActivity
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.ChannelCategory

suspend fun LiveTvActivity.loadChannelCategories(): List<ChannelCategory> {
    return try {
        ApiProvider.api().getChannelCategories(if (adultUnlocked) 1 else 0)
    } catch (e: Exception) {
        emptyList()
    }
}
