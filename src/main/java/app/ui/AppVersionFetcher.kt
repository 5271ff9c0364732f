package app.ui

import u1.ApiProvider

/**
 * Reads the API through apiLazy rather than api(); failures reach the caller.
 */
suspend fun appVersionFetcher() = ApiProvider.apiLazy.value.getAppVersion()
