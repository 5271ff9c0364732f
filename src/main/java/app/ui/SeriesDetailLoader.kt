/*
 * Fetches the detail response for the activity's seriesId, and any API error propagates to the
 * caller.
 */
package app.ui

import com.lorvano.app.SeriesDetailActivity
import com.lorvano.app.models.SeriesDetailResponse
import com.lorvano.app.api.ApiProvider

suspend fun SeriesDetailActivity.seriesDetailLoader(): SeriesDetailResponse {
    return ApiProvider.api.getSeriesDetail(seriesId)
}
