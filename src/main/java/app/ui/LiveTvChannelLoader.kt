/*
 * Loads live TV data in parallel and fills the activity's channel state. It then builds the
 * category chips, refreshes the guide, and auto-plays a channel if none is playing. All five
 * fetches run as IO async tasks inside one coroutineScope, so a failure in any one cancels the
 * rest and reaches the single catch.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.LiveTvActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** The loader as LiveTvActivity launches it: `scope.launch(block = LiveTvChannelLoader(this))`. */
fun LiveTvChannelLoader(activity: LiveTvActivity): suspend CoroutineScope.() -> Unit = { activity.loadLiveTvChannels() }

suspend fun LiveTvActivity.loadLiveTvChannels() {
    try {
        coroutineScope {
            // All five tasks start before any await, so they run concurrently; the awaits only fix
            // the order in which results are assigned.
            val channelsD = async(Dispatchers.IO) { LiveTvPagingLoader(this@loadLiveTvChannels) }
            val popularD = async(Dispatchers.IO) { featuredChannelsFetcher() }
            val categoriesD = async(Dispatchers.IO) { loadChannelCategories() }
            val favoritesD = async(Dispatchers.IO) { FavoriteChannelsFetch() }
            val recentD = async(Dispatchers.IO) { recentChannelsFetcher() }

            allChannels = channelsD.await()
            popularChannels = popularD.await()
            categories = categoriesD.await()
            favoriteIds = favoritesD.await().toMutableSet()
            // Favorites are derived from allChannels, so allChannels and favoriteIds must both be
            // assigned first. Ids with no matching channel drop out.
            favoriteChannels = allChannels.filter { it.id in favoriteIds }
            recentChannels = recentD.await()

            // These UI steps run on the caller's context, not on IO, and only after every await
            // has succeeded.
            buildCategoryChips()
            refreshGuide()

            // Auto-start prefers the first recent channel, then the first popular one, then the
            // first channel overall. With all three lists empty, nothing plays.
            if (currentChannel == null) {
                val first = recentChannels.firstOrNull()
                    ?: popularChannels.firstOrNull()
                    ?: allChannels.firstOrNull()
                if (first != null) playChannel(first, userInitiated = false)
            }
        }
    } catch (e: Exception) {
        Toast.makeText(this@loadLiveTvChannels, "Error cargando canales: ${e.message}", Toast.LENGTH_LONG).show()
    }
}
