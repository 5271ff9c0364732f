package app.ui

import app.network.RetrofitClient

/**
 * Any exception from the call reaches the caller.
 */
suspend fun loadProfiles() =
    RetrofitClient.api.getProfiles()
