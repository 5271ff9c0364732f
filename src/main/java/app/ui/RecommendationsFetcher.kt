package app.ui

import com.lorvano.app.api.ApiProvider

internal suspend fun RecommendationsFetcher(): List<Any?> {
        return try {
            val api = ApiProvider.lorvaNoApi()
            api.getRecommendations()
        } catch (_: Exception) { emptyList() }
    }
