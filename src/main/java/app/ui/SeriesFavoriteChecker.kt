/*
 * Invoking it suspends on the API's favorite check for the activity's series, passing the series
 * type.
 */
package app.ui

import com.lorvano.app.PhoneSeriesDetailActivity
import com.lorvano.app.api.ApiProvider

internal class SeriesFavoriteChecker(private val activity: PhoneSeriesDetailActivity) {
    suspend operator fun invoke() = ApiProvider.api.checkFavorite("series", activity.seriesId)
}
