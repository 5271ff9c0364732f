/*
 * Returns the API's getMe result, letting any exception reach the caller.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun meFetcher() = ApiProvider.api().getMe()
