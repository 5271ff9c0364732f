package app.ui

import com.lorvano.app.MovieDetailActivity
import com.lorvano.app.api.ApiProvider

// MovieDetailActivity body.
private suspend fun MovieDetailActivity.MovieWatchProgressCall() =
    ApiProvider.api().getWatchProgress(contentType = "movie", contentId = movieId)
