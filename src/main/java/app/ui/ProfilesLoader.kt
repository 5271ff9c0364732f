/*
 * Fetches the profile list from the shared API provider, passing no arguments.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun loadProfiles() =
    ApiProvider.api.getProfiles()
