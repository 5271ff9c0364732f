package app.ui

import com.lorvano.app.MovieDetailActivity
import com.lorvano.app.api.ApiProvider

// MovieDetailActivity body.
suspend fun MovieDetailActivity.MovieWatchProgressCall() =
    ApiProvider.api().getWatchProgress("movie", currentContentId)
