package app.ui

import com.lorvano.app.MovieDetailActivity
import network.ApiProvider

/**
 * Asks whether the activity's current movie is a favorite, under the type "movie".
 */
suspend fun MovieFavoriteCheck(activity: MovieDetailActivity) = (ApiProvider.getApi().checkFavorite("movie", activity.movieId))
