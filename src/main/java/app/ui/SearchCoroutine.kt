package app.ui

import com.lorvano.app.ProviderSearchActivity
import com.lorvano.app.api.ApiProvider

/**
 * Runs the unified search for [query] within the activity's search context.
 */
suspend fun searchCoroutine(query: String, activity: ProviderSearchActivity) =
    ApiProvider.get().search(query, activity.searchContext)
