package app.ui

import com.lorvano.app.models.NovelasBrowseResponse
import com.lorvano.app.api.ApiProvider

/** Fetches the novelas browse catalog. Returns null on any failure. */
suspend fun novelasBrowseCoroutine(): NovelasBrowseResponse? = try {
    // A result of another type also yields null, just like a failure.
    ApiProvider.get().getNovelasBrowse() as? NovelasBrowseResponse
} catch (_: Exception) {
    null
}
