package app.ui

import app.api.ApiProvider
import com.lorvano.app.PhoneSeriesDetailActivity

/**
 * seriesId comes from the receiving activity; only the database id is passed in.
 */
private suspend fun PhoneSeriesDetailActivity.SeriesEpisodesLoader(databaseId: Int) =
        ApiProvider.provide().getSeasonEpisodes(seriesId, databaseId)
