package app.ui

import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the learning subtitle with id subId and returns the untyped result; exceptions reach the
 * caller unchanged.
 */
class LearningSubtitleLoader(val subId: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return ApiProvider.getApi().getLearningSubtitle(subId)
    }
}
