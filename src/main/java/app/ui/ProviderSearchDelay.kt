/*
 * Starts a page-one provider search after 300 ms; if the coroutine is cancelled during the wait,
 * no search starts.
 */
package app.ui

import kotlinx.coroutines.delay

suspend fun providerSearchDelay(activity: com.lorvano.app.ProviderSearchActivity, query: String) {
    delay(300)
    com.lorvano.app.ProviderSearchActivity.startSearch(activity, query, page = 1)
}
