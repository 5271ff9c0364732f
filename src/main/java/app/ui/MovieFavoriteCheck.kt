/*
 * Asks the API whether the activity's current content id is a favorite movie.
 */
package app.ui

import com.lorvano.app.MovieDetailActivity
import com.lorvano.app.api.ApiProvider

suspend fun MovieFavoriteCheck(activity: MovieDetailActivity) = (ApiProvider.getApi().checkFavorite("movie", activity.currentContentId))
