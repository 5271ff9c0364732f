package app.ui

import com.lorvano.app.PhoneEventActivity
import com.lorvano.app.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// PhoneEventActivity body.
private suspend fun PhoneEventActivity.PhoneEventFavoritesCall(channel: Channel){
    // Favorite ids are fetched off the main thread, then kept as a set shared with the adapter.
    visibleIds = withContext(Dispatchers.IO) { fetchFavoriteIds(channel) }.toSet()
    channelAdapter?.setFavorites(visibleIds)
}
