package app.ui

import com.lorvano.app.SeriesDetailActivity
import com.lorvano.app.models.SeriesDetailResponse
import u1.ApiProvider

suspend fun SeriesDetailActivity.seriesDetailLoader(): SeriesDetailResponse {
    return ApiProvider.api.getSeriesDetail(seriesId)
}
