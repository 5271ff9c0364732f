/*
 * Fetches series categories when the grid has series selected, otherwise movie categories.
 */
package app.ui

import com.lorvano.app.PhoneGridActivity
import com.lorvano.app.api.ApiProvider

suspend fun CategoriesFetch(activity: PhoneGridActivity) =
    if (activity.seriesSelected) ApiProvider.api.getSeriesCategories()
    else ApiProvider.api.getMovieCategories()
