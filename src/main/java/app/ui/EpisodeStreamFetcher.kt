/*
 * Requests one episode's stream on the IO dispatcher by the activity's series id plus season and
 * episode number, passing 1 as the final argument.
 */
package app.ui

import com.lorvano.app.PhoneSeriesDetailActivity
import com.lorvano.app.models.Episode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lorvano.app.api.ApiProvider

internal suspend fun fetchEpisodeStream(activity: PhoneSeriesDetailActivity, episode: Episode) = withContext(Dispatchers.IO) {
    ApiProvider.get().getEpisodeStream(activity.seriesId, episode.seasonNumber, episode.episodeNumber, 1)
}
