/*
 * Invoking it suspends on the API request for series categories.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

internal class SeriesCategoriesLoader {
    suspend operator fun invoke() = ApiProvider.api.getSeriesCategories()
}
