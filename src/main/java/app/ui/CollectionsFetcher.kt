package app.ui

import u1.ApiProvider

/**
 * Passes 200 as the argument. Errors are not caught and propagate.
 */
suspend fun collectionsFetcher() = ApiProvider.api().getCollections(200)
