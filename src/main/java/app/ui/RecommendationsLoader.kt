package app.ui

import app.network.ApiProvider

/**
 * Any failure yields an empty list, indistinguishable from no recommendations.
 */
suspend fun loadRecommendations(): List<Any> {
    return try {
        ApiProvider.get().getRecommendations()
    } catch (e: Exception) {
        emptyList()
    }
}
