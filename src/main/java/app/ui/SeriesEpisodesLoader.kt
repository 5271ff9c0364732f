/*
 * Requests one season's episodes for this activity's seriesId through the API provider.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.PhoneSeriesDetailActivity

suspend fun PhoneSeriesDetailActivity.SeriesEpisodesLoader(databaseId: Int) =
        ApiProvider.provide().getSeasonEpisodes(seriesId, databaseId)
