/*
 * Toggles a channel's favorite state through the API on the IO dispatcher. It then updates the
 * activity's favoriteIds, rebuilds favoriteChannels, hands the set to the list adapter and redraws
 * it. Any exception becomes an error toast instead.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.LiveTvActivity
import com.lorvano.app.models.Channel
import com.lorvano.app.models.FavoriteToggleRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lorvano.app.api.ApiProvider

/**
 * Alterna el canal en favoritos, actualiza la lista de favoritos y el adaptador,
 * y refresca la guía si el filtro activo es FAVORITOS.
 */
suspend fun ChannelFavoriteToggle(channel: Channel, activity: LiveTvActivity) {
        try {
            val response = withContext(Dispatchers.IO) {
                ApiProvider.getApi().toggleFavorite(
                    FavoriteToggleRequest("channel", channel.id)
                )
            }
            // The server's isFavorite reply decides whether the id is added or removed, not the
            // prior local state.
            if (response.isFavorite) {
                activity.favoriteIds.add(channel.id)
                Toast.makeText(activity, "Agregado a favoritos", Toast.LENGTH_SHORT).show()
            } else {
                activity.favoriteIds.remove(channel.id)
                Toast.makeText(activity, "Quitado de favoritos", Toast.LENGTH_SHORT).show()
            }
            // Filtering allChannels keeps favorites in the full list's order, not the order they
            // were toggled.
            activity.favoriteChannels = activity.allChannels.filter { it.id in activity.favoriteIds }
            activity.channelListAdapter.favoriteIds = activity.favoriteIds
            activity.channelListAdapter.notifyDataSetChanged()
            // The guide is refreshed only when it is showing favorites.
            if (activity.filterMode == BrowseSection.FAVORITOS) activity.refreshGuide()
        } catch (e: Exception) {
            Toast.makeText(activity, "Error: ${ApiProvider.errorMessage(e)}", Toast.LENGTH_SHORT).show()
        }
    }
