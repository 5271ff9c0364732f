/*
 * Runs a search on the IO dispatcher, then updates the activity's spinner, results list and
 * message text back on the caller's context.
 */
package app.ui

import android.view.View
import android.widget.TextView
import com.lorvano.app.PhoneSearchActivity
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.SearchResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

suspend fun PhoneSearchActivity.runPhoneSearch(query: String) {
    try {
        val response = withContext(Dispatchers.IO) { ApiProvider.api().search(query, null) }
        loadingSpinner.visibility = View.GONE
        // Counts as empty only when all three lists are null or empty, so one channel alone is
        // enough to show results.
        if (response.channels.orEmpty().isEmpty() && response.movies.orEmpty().isEmpty() && response.series.orEmpty().isEmpty()) { resultsList.visibility = View.GONE; emptyText.visibility = View.VISIBLE; emptyText.text = "Sin resultados para \"$query\""; return }
        // If searchAdapter is null, the list is still made visible but is not rebound.
        searchAdapter?.bindResults(response)
        resultsList.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
    } catch (e: CancellationException) {
        // Rethrown before the general catch, so a cancelled search is not reported as "Error al
        // buscar".
        throw e
    } catch (e: Exception) {
        // The results list keeps whatever visibility it had before the failure.
        loadingSpinner.visibility = View.GONE
        emptyText.visibility = View.VISIBLE
        emptyText.text = "Error al buscar"
    }
}
