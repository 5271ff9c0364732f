/*
 * Loads series details and seasons off the main thread, stores them on the activity, hides the
 * loading overlay and shows the overview, then starts the favorite check.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.lorvano.app.PhoneSeriesDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun seriesLoader(activity: PhoneSeriesDetailActivity) {
    try {
        val response = withContext(Dispatchers.IO) { activity.SeriesDetailCall() }
        activity.series = response.series
        activity.seasons = response.seasons
        activity.dataLoaded = true
        activity.loadingOverlay?.visibility = View.GONE
        activity.showOverview()
        // Launched on the activity's scope, so this loader returns without waiting for the
        // favorite check.
        activity.scope.launch { checkSeriesFavorite(activity) }

    } catch (e: Exception) {
        activity.loadingOverlay?.visibility = View.GONE
        Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
