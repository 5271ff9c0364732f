package app.ui

import com.lorvano.app.models.NovelasBrowseResponse
import com.lorvano.app.api.ApiProvider

/** Fetches the novelas browse catalog; failures propagate to the caller. */
suspend fun novelasListCoroutine(): NovelasBrowseResponse =
    ApiProvider.get().getNovelasBrowse()
