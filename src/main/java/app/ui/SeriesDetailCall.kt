package app.ui

import com.lorvano.app.PhoneSeriesDetailActivity
import com.lorvano.app.api.ApiProvider

// PhoneSeriesDetailActivity body.
suspend fun PhoneSeriesDetailActivity.SeriesDetailCall() =
    ApiProvider.api().getSeriesDetail(seriesId)
