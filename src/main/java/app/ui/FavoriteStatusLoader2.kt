/*
 * Checks on an IO thread whether the series is a favorite, stores the flag and refreshes the
 * button; any exception leaves both unchanged.
 */
package app.ui

import com.lorvano.app.SeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Checks if this series is already in favorites */
suspend fun SeriesDetailActivity.loadFavoriteStatus() {
    try {
        val r = withContext(Dispatchers.IO) { checkSeriesFavorite(this@loadFavoriteStatus) }
        isFavorite = r.isFavorite
        SeriesDetailActivity.updateFavoriteButton(this)
    } catch (e: Exception) {}
}
