/*
 * Suspends on the API client's getMe call and returns its result.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun meLoader() = ApiProvider.api().getMe()
