package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.SeriesItem

class SeriesListLoader {
    suspend operator fun invoke(): List<SeriesItem> {
        return try {
            val response = ApiProvider.api().getSeries(limit = 10, offset = 0)
            // Every returned item is relabelled with type "movie", whatever the server sent; any
            // failure gives an empty list.
            response.data.map { item -> item.copy(type = "movie") }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
