/*
 * Loads the movie browse response from the shared API, turning any thrown exception into null.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.MovieBrowseResponse

 suspend fun MovieBrowseFetch(): MovieBrowseResponse? =
        try {
            ApiProvider.api.getMovieBrowse()
        } catch (e: Exception) {
            null
        }
