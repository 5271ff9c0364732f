package app.ui

import com.lorvano.app.SeriesDetailActivity
import com.lorvano.app.models.Episode
import com.lorvano.app.api.ApiProvider

/** Fetches the stream of [episode] of the series shown by [activity]. */
suspend fun episodeStreamCoroutine(activity: SeriesDetailActivity, episode: Episode) =
    ApiProvider.get().getEpisodeStream(
        activity.seriesId,
        episode.seasonNumber,
        episode.episodeNumber,
        1,
    )
