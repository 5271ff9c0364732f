/*
 * Loads the Ninos browse response through the shared API client; any exception yields null.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.NinosBrowseResponse

internal suspend fun NinosBrowseLoader(): NinosBrowseResponse? {
        return try {
            val api = ApiProvider.lorvaNoApi()
            api.getNinosBrowse()
        } catch (_: Exception) { null }
    }
