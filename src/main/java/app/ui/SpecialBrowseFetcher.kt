package app.ui

import app.network.ApiProvider

/**
 * Errors from the API call are not caught here and propagate to the caller.
 */
suspend fun fetchSpecialBrowse(): Any = ApiProvider.api().getEspecialBrowse()
