package app.ui

import u1.ApiProvider

/**
 * Failures are not caught here and reach the caller.
 */
suspend fun profilesFetcher() = ApiProvider.api().getProfiles()
