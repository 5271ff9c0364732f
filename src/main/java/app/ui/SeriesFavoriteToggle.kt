/*
 * Toggles a series favorite off the main thread, then stores the returned state and refreshes the
 * icon; a failure shows an error toast and leaves isFavorite unchanged.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.PhoneSeriesDetailActivity
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.withContext

suspend fun SeriesFavoriteToggle(activity: PhoneSeriesDetailActivity) {
        try {
            val response = withContext(kotlinx.coroutines.Dispatchers.IO) {
                activity.seriesFavoriteToggler()
            }
            activity.isFavorite = response.isFavorite
            PhoneSeriesDetailActivity.updateFavoriteIcon(activity)
        } catch (e: Exception) {
            Toast.makeText(activity, "Error al actualizar favorito", Toast.LENGTH_SHORT).show()
        }
    }
