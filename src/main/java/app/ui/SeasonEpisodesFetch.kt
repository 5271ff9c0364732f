/*
 * Fetches the episodes of one season of the activity's current series.
 */
package app.ui

import com.lorvano.app.SeriesDetailActivity
import com.lorvano.app.api.ApiProvider

suspend fun SeasonEpisodesFetch(activity: SeriesDetailActivity, season: Int) =
    ApiProvider.api.getSeasonEpisodes(activity.seriesId, season)
