/*
 * Toggles a channel's favorite on the IO dispatcher, then mirrors the change in the local ID set
 * and refreshes both adapters.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.PhoneLiveTvActivity
import com.lorvano.app.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// PhoneLiveTvActivity body.
suspend fun PhoneLiveTvActivity.ToggleChannelFavoriteCall(channel: Channel){
    try {
        withContext(Dispatchers.IO) { toggleListChannel(channel) }
        // The local set is flipped only after the IO call returns, so a failure leaves it
        // unchanged.
        if (favoriteIds.contains(channel.id)) {
            favoriteIds.remove(channel.id)
        } else {
            favoriteIds.add(channel.id)
        }
        channelAdapter?.setFavorites(favoriteIds)
        categoryAdapter?.setFavoriteCount(favoriteIds.size)
        if (filterMode == 1) filterChannels(null)
    } catch (e: Exception) {
        Toast.makeText(this@ToggleChannelFavoriteCall, "Error al modificar favorito", Toast.LENGTH_SHORT).show()
    }
}
