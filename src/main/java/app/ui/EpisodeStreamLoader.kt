package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.PhoneSeriesDetailActivity
import com.lorvano.app.models.StreamResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the stream for episode ep of the activity's series, passing fixed arguments 1 and 1. Any
 * exception is caught and turned into null, so callers must handle a missing stream.
 */
class EpisodeStreamLoader(val activity: PhoneSeriesDetailActivity, val ep: Int) : suspend (CoroutineScope) -> StreamResponse? {
    override suspend fun invoke(value: CoroutineScope): StreamResponse? {
        return try { ApiProvider.getApi().getEpisodeStream(activity.seriesId, ep, 1, 1) } catch (e: Exception) { null }
    }
}
