/*
 * Requests watch progress for the activity's current series, and any errors propagate to the
 * caller.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.SeriesDetailActivity

class WatchProgressLoader(private val activity: SeriesDetailActivity) {
    suspend operator fun invoke() = run {
        val api = ApiProvider.getApi()
        api.getWatchProgress("series", activity.seriesId)
    }
}
