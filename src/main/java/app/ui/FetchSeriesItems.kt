/*
 * Requests a page of series (10, 1, every other argument null) and returns its items copied with
 * type set to "series". A failure in either the request or the copying yields an empty list.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.PaginatedResponse
import com.lorvano.app.models.SeriesItem

class FetchSeriesItems {
    suspend operator fun invoke(): List<SeriesItem> {
        var rawItems: PaginatedResponse<SeriesItem>
        try {
            rawItems = ApiProvider.api().getSeries(10, 1, null, null, null, null, null, null, null, null, null)
        } catch (e: Exception) {
            return emptyList()
        }

        try {
            val rawItemsList = rawItems.data
            val result = ArrayList<SeriesItem>()
            rawItemsList.forEach { item ->
                result += item.copy(type = "series")
            }
            return result
        } catch (e: Exception) {
            return emptyList()
        }
    }
}
