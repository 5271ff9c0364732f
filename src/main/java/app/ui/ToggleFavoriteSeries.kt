/*
 * Toggles the favorite state of the activity's series through the API with type series; exceptions
 * propagate.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.FavoriteToggleRequest

suspend fun toggleFavoriteSeries(activity: com.lorvano.app.SeriesDetailActivity): com.lorvano.app.models.FavoriteToggleResponse =
    ApiProvider.api().toggleFavorite(FavoriteToggleRequest("series", activity.seriesId))
