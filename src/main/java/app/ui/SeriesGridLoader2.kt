/*
 * Picks one of three series queries, each asking for 60 items per page, from the activity's state.
 * New-arrivals mode sorts by creation date descending and passes the year and month. The provider
 * row type filters by provider. Otherwise the query uses the category and an optional letter
 * range, and new-arrivals mode takes precedence over the provider row type.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.SeriesGridActivity
import com.lorvano.app.models.PaginatedResponse

suspend fun SeriesGridLoader2(activity: SeriesGridActivity, page: Int): PaginatedResponse<com.lorvano.app.models.SeriesItem> {
        val letterParam = if (activity.letterFilter == "#") null else activity.letterFilter
        val endLetterParam = if (activity.letterRangeEnd == "#") null else activity.letterRangeEnd
        // A "#" filter sends the literal "symbol" as both range ends, while letterParam stays
        // null.
        val isSymbolFilter = activity.letterFilter == "#"
        return when {
            activity.newArrivalsMode -> ApiProvider.provide().getSeries(
                60, page, null, null,
                "created_at", "desc", null, null, null,
                activity.selectedYear,
                activity.selectedMonth
            )
            activity.rowType == "provider" -> ApiProvider.provide().getSeries(
                60, page, null, null, null, null,
                activity.provider, null, null, null, null
            )
            else -> {
                // A zero or negative category id is sent as null.
                val categoryId = activity.categoryId?.takeIf { it > 0 }
                ApiProvider.provide().getSeries(
                    60, page,
                    categoryId, null,
                    if (letterParam != null || isSymbolFilter) "name" else null,
                    if (letterParam != null || isSymbolFilter) "asc" else null, null,
                    if (isSymbolFilter) "symbol" else letterParam,
                    if (isSymbolFilter) "symbol" else endLetterParam, null, null
                )
            }
        }
    }
