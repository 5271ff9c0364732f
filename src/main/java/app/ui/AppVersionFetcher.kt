/*
 * Fetches the app version through the lazily created API instance and lets any exception reach the
 * caller.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun appVersionFetcher() = ApiProvider.apiLazy.value.getAppVersion()
