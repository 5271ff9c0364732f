package app.ui

import com.lorvano.app.SeriesDetailActivity
import com.lorvano.app.models.WatchProgressResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the watch progress of the series shown by [activity] and
 * updates its resume state. All failures are swallowed. */
suspend fun seriesProgressCoroutine(activity: SeriesDetailActivity) {
    try {
        // Only the fetch runs on IO; the resume fields and the play label are then updated on the
        // caller's dispatcher.
        val progress: WatchProgressResponse = withContext(Dispatchers.IO) { SeriesWatchProgressFetcher(activity) }
        activity.resumeSeconds = progress.progressSeconds
        activity.resumeSeason = progress.episodeSeason
        activity.selectedEpisodeNumber = progress.episodeNumber
        // Called last so the label reads the new values.
        SeriesDetailActivity.showResumeLabel(activity)
    } catch (_: Exception) {
        // Ignore failures
    }
}
