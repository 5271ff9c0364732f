package app.ui

import com.lorvano.app.PhoneGridActivity

/**
 * Chooses series or movie categories from the activity's current selection.
 */
private suspend fun CategoriesFetch(activity: PhoneGridActivity) =
    if (activity.seriesSelected) ApiProvider.api.getSeriesCategories()
    else ApiProvider.api.getMovieCategories()
