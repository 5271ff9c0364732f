package app.ui

import com.lorvano.app.PhoneMovieDetailActivity
import com.lorvano.app.api.ApiProvider

/**
 * Carga el detalle de una película desde la API.
 */
suspend fun MovieDetailFetch(activity: PhoneMovieDetailActivity) =
    ApiProvider.getApi().getMovieDetail(activity.movieId)
