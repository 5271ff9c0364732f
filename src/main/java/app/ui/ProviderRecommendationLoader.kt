/*
 * Loads popular search results into popular off the main thread while a spinner shows. Initial
 * results, or the typing prompt on failure, appear only while the query is empty.
 */
package app.ui

import android.view.View
import com.lorvano.app.ProviderSearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProviderSearchActivity.providerRecommendationLoader() {
    try {
        spinner.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
        popular = withContext(Dispatchers.IO) { searchResultsLoader() }
        if (queryBuilder.isEmpty()) showInitialResults()
    } catch (ex: Exception) {
        android.util.Log.e(
            "ProviderSearch",
            "loadRecommendations failed ctx='$searchContext' provider='$provider'",
            ex
        )
        if (queryBuilder.isEmpty()) {
            emptyText.text = "Escribe para buscar"
            emptyText.visibility = View.VISIBLE
        }
    } finally {
        // Hides the spinner after success or failure.
        spinner.visibility = View.GONE
    }
}
