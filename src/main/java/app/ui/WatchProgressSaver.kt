package app.ui

import com.lorvano.app.PhoneSeriesDetailActivity
import com.lorvano.app.models.WatchProgressBody
import network.ApiProvider

/**
 * Guarda el progreso de reproducción de una serie en la API.
 */
suspend fun WatchProgressSaver(activity: PhoneSeriesDetailActivity, currentPositionSeconds: Int, completed: Boolean) =
    ApiProvider.getApi().saveWatchProgress(
        body = WatchProgressBody(
            contentType = "series",
            contentId = activity.seriesId,
            progressSeconds = currentPositionSeconds,
            completed = completed,
            seasonNumber = activity.currentEpisode?.seasonNumber,
            episodeNumber = activity.currentEpisode?.episodeNumber
        )
    )
