/*
 * Fetches collections through the shared API client, passing a fixed argument.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun collectionsFetcher() = ApiProvider.api().getCollections(200)
