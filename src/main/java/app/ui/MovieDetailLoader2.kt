package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.MovieDetailActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches details for currentContentId, read when the loader runs rather than when it is built;
 * errors propagate.
 */
class MovieDetailLoader2(val activity: MovieDetailActivity) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return ApiProvider.getApi().getMovieDetail(activity.currentContentId)
    }
}
