/*
 * Toggles a channel's favorite on the IO dispatcher, stores the returned IDs and refreshes the
 * event adapter's favorites.
 */
package app.ui

import com.lorvano.app.PhoneEventActivity
import com.lorvano.app.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// PhoneEventActivity body.
suspend fun PhoneEventActivity.PhoneEventFavoritesCall(channel: Channel){
    favoriteIds = withContext(Dispatchers.IO) { FavoriteToggler.toggleFavorite(channel.id) }.toMutableSet()
    eventAdapter?.setFavorites(FavoriteToggler.favoriteIds)
}
