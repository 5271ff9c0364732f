package app.ui

import app.network.ApiProvider
import com.lorvano.app.models.FavoriteToggleRequest

/**
 * Toggles the favorite by the activity's current seriesId, always with type "series".
 */
suspend fun toggleFavoriteSeries(activity: com.lorvano.app.SeriesDetailActivity): Map<String, Any> =
    ApiProvider.api().toggleFavorite(FavoriteToggleRequest("series", activity.seriesId))
