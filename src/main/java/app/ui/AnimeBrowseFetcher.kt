package app.ui

import app.network.ApiProvider

/**
 * Exceptions from the API call reach the caller unchanged.
 */
private suspend fun fetchAnimeBrowse() = ApiProvider.get().getAnimeBrowse()
