/*
 * Returns the data list of one getChannels page requested with 5000 and 1, letting exceptions
 * reach the caller.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

class FetchPaginatedData {
    suspend operator fun invoke() =
        ApiProvider.api().getChannels(5000, 1, null, null, 0).data
}
