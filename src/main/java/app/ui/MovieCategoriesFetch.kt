/*
 * Fetches the movie categories from the API in one suspending call.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun MovieCategoriesFetch() = (ApiProvider.getApi().getMovieCategories())
