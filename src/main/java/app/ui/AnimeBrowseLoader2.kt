/*
 * Fetches the anime browse response, returning null rather than throwing when the request fails.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun animeBrowseLoader2(): com.lorvano.app.models.AnimeBrowseResponse? {
    return try {
        ApiProvider.api.getAnimeBrowse()
    } catch (t: Exception) {
        null
    }
}
