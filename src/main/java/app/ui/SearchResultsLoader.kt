/*
 * Chooses the result list in a fixed order: a set provider wins, then a search context. With
 * neither, it tries recommendations and then falls back to popular movies. Provider queries and
 * the fallback request twenty items from page one, sorted by popularity in descending order.
 */
package app.ui

import android.util.Log
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.ProviderSearchActivity
import com.lorvano.app.models.SeriesItem

class SearchResultsLoader(private val activity: ProviderSearchActivity) {
    suspend operator fun invoke(): List<SeriesItem> {
        // A set provider takes precedence over the search query.
        val prov = activity.provider
        if (prov != null) {
            val api = ApiProvider.getApi()
            // The searchSeries flag decides whether the provider filter queries series or movies.
            // Errors in this branch propagate to the caller.
            return if (activity.searchSeries) {
                api.getSeries(20, 1, null, prov, "popularity", "desc", null, null, null, null, null).data
            } else {
                api.getMovies(20, 1, null, null, prov, "popularity", "desc", null, null, null, null, null, null, null, null, null, null).data
            }
        }
        return when (val context = activity.searchContext) {
            null -> {
                // No search query — fetch recommendations
                val recommendations = try {
                    val api = ApiProvider.getApi()
                    api.getRecommendations().map { it.toSeriesItem() }
                } catch (e: Exception) {
                    // Fallback: load popular movies
                    Log.w("ProviderSearch", "getRecommendations failed, falling back to popular", e)
                    // An empty list makes the check below fall through to popular movies, the same
                    // as an empty recommendation response.
                    emptyList()
                }
                if (recommendations.isNotEmpty()) return recommendations
                val api = ApiProvider.getApi()
                api.getMovies(20, 1, null, null, null, "popularity", "desc", null, null, null, null, null, null, null, null, null, null).data
            }
            else -> {
                val response = ApiProvider.getApi().search(null, context)
                // A null movies or series part counts as empty, and series come before movies in
                // the result.
                val movies = (response.movies ?: emptyList()).map { it.copy(type = "movie") }
                val series = (response.series ?: emptyList()).map { it.copy(type = "series") }
                series + movies
            }
        }
    }
}
