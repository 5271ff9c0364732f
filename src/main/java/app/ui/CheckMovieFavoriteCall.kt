package app.ui

import com.lorvano.app.PhoneMovieDetailActivity
import com.lorvano.app.api.ApiProvider

// PhoneMovieDetailActivity body.
private suspend fun PhoneMovieDetailActivity.CheckMovieFavoriteCall() =
    ApiProvider.api().checkFavorite(contentType = "movie", contentId = movieId)
