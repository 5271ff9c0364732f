/*
 * Loads up to ten series from page one, filtered by the given id and tagged as "series". A null id
 * or any failure yields an empty list.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.SeriesItem

class RelatedSeriesLoader(private val seriesId: Int?) {
    suspend operator fun invoke(): List<SeriesItem> {
        if (seriesId == null) return emptyList()
        return try {
            val api = ApiProvider.getApi()
            val response = api.getSeries(
                10, 1,
                seriesId, null, null, null, null, null, null, null, null
            )
            response.data.map { it.copy(type = "series") }
        } catch (_: Exception) {
            emptyList()
        }
    }
}
