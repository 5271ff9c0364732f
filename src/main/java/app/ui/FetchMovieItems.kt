/*
 * Requests a page of movies (10, 1, every other argument null) and returns its items copied with
 * type set to "movie". If either the request or the copying throws, it returns an empty list.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.PaginatedResponse
import com.lorvano.app.models.SeriesItem

class FetchMovieItems {
    suspend operator fun invoke(): List<SeriesItem> {
        var rawItemsFlow: PaginatedResponse<SeriesItem>
        try {
            rawItemsFlow = ApiProvider.api().getMovies(10, 1, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        } catch (e: Exception) {
            return emptyList()
        }

        try {
            val rawItemsList = rawItemsFlow.data
            val result = ArrayList<SeriesItem>()
            rawItemsList.forEach { item ->
                result += item.copy(type = "movie")
            }
            return result
        } catch (e: Exception) {
            return emptyList()
        }
    }
}
