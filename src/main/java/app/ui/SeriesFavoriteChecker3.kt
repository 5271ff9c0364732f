/*
 * Calls checkFavorite with "series" and the activity's seriesId on the IO dispatcher, returning
 * its result; exceptions reach the caller.
 */
package app.ui

import com.lorvano.app.SeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lorvano.app.api.ApiProvider

internal suspend fun checkSeriesFavorite(activity: SeriesDetailActivity) = withContext(Dispatchers.IO) {
    ApiProvider.get().checkFavorite("series", activity.seriesId)
}
