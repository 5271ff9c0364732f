/*
 * Fetches a series on the IO dispatcher and stores it on the activity. It then reads optional
 * saved progress before picking and showing the initial season. Other failures show an error
 * toast, and the spinner is hidden either way.
 */
package app.ui

import app.tv.home.SeasonListAdapter
import android.widget.Toast
import com.lorvano.app.SeriesDetailActivity
import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun SeriesDetailLoad(activity: SeriesDetailActivity) {
        try {
            val response = withContext(kotlinx.coroutines.Dispatchers.IO) {
                ApiProvider.api.getSeriesDetail(activity.seriesId)
            }
            activity.seriesItem = response.series

            // Setup episode grid adapter
            activity.seasonGrid.adapter = SeasonListAdapter(response.series.posterUrl, { season -> SeriesDetailActivity.showSeasonDetail(activity, season as Int) }, 1)

            // Check for saved progress (Continue Watching)
            try {
                // Runs before the season is chosen so a saved resumeSeason wins; if it throws, the
                // resume fields keep their earlier values.
                val progressResponse = withContext(kotlinx.coroutines.Dispatchers.IO) {
                    ApiProvider.api.getWatchProgress("series", activity.seriesId)
                }
                activity.resumeSeconds = progressResponse.progressSeconds
                activity.resumeSeason = progressResponse.episodeSeason
                activity.selectedEpisodeNumber = progressResponse.episodeNumber
            } catch (e: Exception) {
                // Saved progress is optional
            }

            // Populate season tab bar and select initial season
            activity.seasonTabAdapter.setItems(response.seasons)
            // Saved season first, then the first listed season, then 1: no progress with seasons
            // [3, 4] gives 3, and an empty list gives 1.
            val initialSeason = activity.resumeSeason ?: response.seasons.firstOrNull()?.seasonNumber ?: 1
            activity.bindSeriesDetails(response.series, initialSeason)
            SeriesDetailActivity.showSeasonDetail(activity, initialSeason)

            // Load favorite state
            activity.coroutineScope.launch { activity.loadFavoriteStatus() }
        } catch (e: Exception) {
            // The favorite-status load was launched as a separate coroutine, so its errors never
            // reach this catch.
            Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        } finally {
            activity.loadingSpinner.visibility = android.view.View.GONE
        }
    }
