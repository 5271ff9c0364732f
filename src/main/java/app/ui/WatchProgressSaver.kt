package app.ui

import com.lorvano.app.PhoneSeriesDetailActivity
import com.lorvano.app.models.WatchProgressBody
import com.lorvano.app.api.ApiProvider

/**
 * Guarda el progreso de reproducción de una serie en la API.
 */
suspend fun WatchProgressSaver(activity: PhoneSeriesDetailActivity, currentPositionSeconds: Int, completed: Boolean) =
    ApiProvider.getApi().saveWatchProgress(
        WatchProgressBody(
            watchableType = "series",
            watchableId = activity.seriesId,
            progressSeconds = currentPositionSeconds,
            completed = completed,
            episodeSeason = activity.currentEpisode?.seasonNumber,
            episodeNumber = activity.currentEpisode?.episodeNumber
        )
    )
