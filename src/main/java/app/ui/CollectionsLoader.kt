/*
 * Invoking it suspends on the API request for the collections list.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

class CollectionsLoader {
    suspend operator fun invoke() = ApiProvider.api.getCollections(200)
}
