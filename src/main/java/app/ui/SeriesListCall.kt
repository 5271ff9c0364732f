package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.SeriesItem

internal suspend fun getSeriesList(): List<SeriesItem> = try {
    // Every item is retagged with type "series"; at most 10 are requested.
    ApiProvider.api().getSeries(10, 1, null, null, null, null, null, null, null, null, null).data.map { it.copy(type = "series") }
} catch (e: Exception) {
    // Any failure yields an empty list instead of throwing.
    emptyList()
}
