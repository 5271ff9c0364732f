package app.ui

import app.api.ApiProvider
import com.lorvano.app.SeriesGridActivity
import com.lorvano.app.models.PaginatedResponse

private suspend fun SeriesGridLoader2(activity: SeriesGridActivity, page: Int): PaginatedResponse {
        val letterParam = if (activity.letterFilter == "#") null else activity.letterFilter
        val endLetterParam = if (activity.letterRangeEnd == "#") null else activity.letterRangeEnd
        // "#" means symbols: both letter params become null and "symbol" is sent for both bounds
        // instead.
        val isSymbolFilter = activity.letterFilter == "#"
        return when {
            // New-arrivals mode wins over provider and category filters; all pages are 60 items.
            activity.newArrivalsMode -> ApiProvider.provide().fetchSeriesPage(
                limit = 60, page = page,
                sortBy = "created_at", sortOrder = "desc",
                newArrivalsYear = activity.selectedYear,
                newArrivalsMonth = activity.selectedMonth
            )
            activity.rowType == "provider" -> ApiProvider.provide().fetchSeriesPage(
                limit = 60, page = page,
                provider = activity.provider
            )
            else -> {
                // A category id of zero or below is sent as null, meaning no category filter.
                val categoryId = activity.categoryId?.takeIf { it > 0 }
                ApiProvider.provide().fetchSeriesPage(
                    limit = 60, page = page,
                    categoryId = categoryId,
                    sortBy = if (letterParam != null || isSymbolFilter) "name" else null,
                    sortOrder = if (letterParam != null || isSymbolFilter) "asc" else null,
                    letterFrom = if (isSymbolFilter) "symbol" else letterParam,
                    letterTo = if (isSymbolFilter) "symbol" else endLetterParam
                )
            }
        }
    }
