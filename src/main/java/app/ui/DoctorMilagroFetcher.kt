/*
 * Searches series by a fixed name through the API, and returns an empty list in place of any
 * Exception the call throws.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.SeriesItem

suspend fun fetchDoctorMilagro(): List<SeriesItem> {
    return try {
        ApiProvider.api().getSeries(3, 1, null, "Doctor Milagro", null, null, null, null, null, null, null).data
    } catch (e: Exception) {
        emptyList()
    }
}
