package app.ui

import u1.ApiProvider

suspend fun animeBrowseLoader2(): com.lorvano.app.models.AnimeBrowseResponse? {
    return try {
        ApiProvider.api.getAnimeBrowse()
    } catch (t: Exception) {
        null
    }
}
