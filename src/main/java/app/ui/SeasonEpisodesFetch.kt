package app.ui

import com.lorvano.app.SeriesDetailActivity

/**
 * Fetches one season's episodes for the series this activity shows.
 */
private suspend fun SeasonEpisodesFetch(activity: SeriesDetailActivity, season: Int) =
    ApiProvider.api.getSeasonEpisodes(activity.seriesId, season)
