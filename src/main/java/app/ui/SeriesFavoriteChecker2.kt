/*
 * Asks SeriesFavoriteChecker on the IO dispatcher whether the series is a favorite, stores the
 * answer and refreshes the icon.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.PhoneSeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkSeriesFavorite(activity: PhoneSeriesDetailActivity) {
        // Any exception leaves isFavorite and the icon unchanged.
        try {
                val response = withContext(Dispatchers.IO) {
                        SeriesFavoriteChecker(activity)()
                }
                activity.isFavorite = response.isFavorite
                PhoneSeriesDetailActivity.updateFavoriteIcon(activity)
        } catch (_: Exception) {}
}
