package app.ui

import u1.ApiProvider

/**
 * No catch here, so request failures propagate to the caller.
 */
suspend fun meFetcher() = ApiProvider.api().getMe()
