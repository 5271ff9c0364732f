/*
 * Fetches the profile list from the API; exceptions are not caught here.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun profilesFetcher() = ApiProvider.api().getProfiles()
