/*
 * Toggles the favourite state of the activity's series by sending type "series" with seriesId,
 * then returns the server's reply.
 */
package app.ui

import com.lorvano.app.PhoneSeriesDetailActivity
import com.lorvano.app.models.FavoriteToggleRequest
import com.lorvano.app.api.ApiProvider

suspend fun PhoneSeriesDetailActivity.seriesFavoriteToggler(): com.lorvano.app.models.FavoriteToggleResponse {
    return ApiProvider.api.toggleFavorite(FavoriteToggleRequest("series", seriesId))
}
