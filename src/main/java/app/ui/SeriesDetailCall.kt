package app.ui

import com.lorvano.app.PhoneSeriesDetailActivity
import com.lorvano.app.api.ApiProvider

// PhoneSeriesDetailActivity body.
internal suspend fun PhoneSeriesDetailActivity.SeriesDetailCall() =
    ApiProvider.api().getSeriesDetail(seriesId)
