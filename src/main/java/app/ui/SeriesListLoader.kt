/*
 * Requests movies with fixed arguments 10 and 1 and every other parameter null, and returns an
 * empty list when the call throws.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.SeriesItem

class SeriesListLoader {
    suspend operator fun invoke(): List<SeriesItem> {
        return try {
            val response = ApiProvider.api().getMovies(10, 1, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
            // Each item is copied with type forced to "movie", whatever the server sent.
            response.data.map { item -> item.copy(type = "movie") }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
