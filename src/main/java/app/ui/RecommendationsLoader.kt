/*
 * Fetches recommendations, returning an empty list on any exception.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.RecommendationItem

suspend fun loadRecommendations(): List<RecommendationItem> {
    return try {
        ApiProvider.get().getRecommendations()
    } catch (e: Exception) {
        emptyList()
    }
}
