/*
 * Requests the stream for one episode of a series; exceptions are not caught here.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.StreamResponse

suspend fun fetchEpisodeStream(seriesId: Int, seasonNumber: Int, episodeNumber: Int): StreamResponse =
    ApiProvider.api().getEpisodeStream(seriesId, seasonNumber, episodeNumber, 1)
