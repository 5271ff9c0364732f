package app.ui

import com.lorvano.app.api.ApiProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the sections list, returning the untyped result; errors propagate to the caller.
 */
class SectionsLoader : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return ApiProvider.getApi().getSections()
    }
}
