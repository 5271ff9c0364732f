/*
 * Runs toggleFavoriteSeries on the IO dispatcher, copies the returned flag into the activity's
 * isFavorite and then refreshes the button. On failure isFavorite is left unchanged and a short
 * toast is shown instead.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.SeriesDetailActivity
import com.lorvano.app.models.FavoriteToggleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteToggleJob2(private val activity: SeriesDetailActivity) {
    suspend operator fun invoke() {
        try {
            val response: FavoriteToggleResponse = withContext(Dispatchers.IO) { toggleFavoriteSeries(activity) }
            activity.isFavorite = response.isFavorite
            SeriesDetailActivity.updateFavoriteButton(activity)
        } catch (e: Exception) {
            Toast.makeText(activity, "Error al actualizar favorito", Toast.LENGTH_SHORT).show()
        }
    }
}
