package app.ui

import com.lorvano.app.PhoneMovieDetailActivity
import com.lorvano.app.api.ApiProvider

// PhoneMovieDetailActivity body.
suspend fun PhoneMovieDetailActivity.CheckMovieFavoriteCall() =
    ApiProvider.api().checkFavorite("movie", movieId)
