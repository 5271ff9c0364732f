package app.ui

import com.lorvano.app.SeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Checks if this series is already in favorites */
private suspend fun SeriesDetailActivity.loadFavoriteStatus() {
    // Errors are swallowed, leaving the previous favorite state and button unchanged.
    try {
        val r = withContext(Dispatchers.IO) { seriesFavoriteChecker3() }
        isFavorite = r.isFavorite
        updateFavoriteButton()
    } catch (e: Exception) {}
}
