/*
 * Fetches recommendation items from the API; any exception, cancellation included, yields an empty
 * list.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.RecommendationItem

internal suspend fun RecommendationsFetcher(): List<RecommendationItem> {
        return try {
            val api = ApiProvider.lorvaNoApi()
            api.getRecommendations()
        } catch (_: Exception) { emptyList() }
    }
