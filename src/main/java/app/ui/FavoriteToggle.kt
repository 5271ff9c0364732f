/*
 * Toggles the movie's favourite state off the main thread, stores the returned flag and refreshes
 * the button; on any error it shows a toast and leaves the flag unchanged.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.MovieDetailActivity
import com.lorvano.app.models.FavoriteToggleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FavoriteToggle(activity: MovieDetailActivity) {
    try {
        val resp: FavoriteToggleResponse = withContext(Dispatchers.IO) {
            MovieFavoriteToggle(activity)
        }
        activity.isMovieFav = resp.isFavorite
        MovieDetailActivity.updateFavButton(activity)
    } catch (e: Exception) {
        Toast.makeText(activity, "Error al actualizar favorito", Toast.LENGTH_SHORT).show()
    }
}
