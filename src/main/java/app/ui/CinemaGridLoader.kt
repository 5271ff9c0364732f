package app.ui

import app.network.ApiProvider
import com.lorvano.app.CinemaGridActivity
import com.lorvano.app.models.PaginatedResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Builds one grid page of 60 items; which API call is made depends on the activity's mode flags,
 * checked in a fixed priority order.
 */
class CinemaGridLoader(val activity: CinemaGridActivity, val page: Int) : suspend (CoroutineScope) -> PaginatedResponse<*> {
    override suspend fun invoke(scope: CoroutineScope): PaginatedResponse<*> {
        // "#" is never sent as a letter bound; it becomes the "symbol" marker below, and null
        // means no bound.
        val s = activity.alphabetFrom?.takeIf { it != "#" }
        val e = activity.alphabetTo?.takeIf { it != "#" }
        // "#" selects titles that start with a symbol
        val isSymbol = activity.alphabetFrom == "#"
        // Series are fetched only for provider or documentary grids with the series tab selected;
        // every other case lists movies.
        return if ((activity.isProvider || activity.isDocumental) && activity.seriesTabSelected) {
            ApiProvider.getApi().getSeries(
                limit = 60,
                page = page,
                provider = if (activity.isProvider) activity.provider else null,
                categoryId = if (activity.isDocumental) activity.docSeriesCategoryId else null,
                search = activity.searchQuery,
                startsWith = if (isSymbol) "symbol" else s,
                endsWith = if (isSymbol) "symbol" else e
            )
        } else {
            // Provider and documentary filters can both apply at once, each contributing its own
            // argument.
            if (activity.isProvider || activity.isDocumental) {
                ApiProvider.getApi().getMovies(
                    limit = 60,
                    page = page,
                    provider = if (activity.isProvider) activity.provider else null,
                    categoryId = if (activity.isDocumental) activity.docMovieCategoryId else null,
                    search = activity.searchQuery,
                    startsWith = if (isSymbol) "symbol" else s,
                    endsWith = if (isSymbol) "symbol" else e
                )
            } else {
            // Collection, new arrivals, top rated, category and popular are exclusive; the first
            // flag that is true wins.
            if (activity.isCollection) {
                ApiProvider.getApi().getMovies(page = page, limit = 60, collectionId = activity.collectionId)
            } else if (activity.isNewArrivals) {
                ApiProvider.getApi().getMovies(page = page, limit = 60, sortBy = "created_at", sortOrder = "desc", year = activity.selectedYear, month = activity.selectedMonth)
            } else if (activity.isTopRated) {
                // Picking a letter switches ordering from rating descending to name ascending, so
                // lettered pages read alphabetically.
                val hasAlpha = s != null || isSymbol
                ApiProvider.getApi().getMovies(page = page, limit = 60, search = activity.searchQuery, minRating = 7.0,
                    sortBy = if (hasAlpha) "name" else "rating", sortOrder = if (hasAlpha) "asc" else "desc",
                    startsWith = if (isSymbol) "symbol" else s, endsWith = if (isSymbol) "symbol" else e)
            } else if (activity.isCategory) {
                val hasAlpha = s != null || isSymbol
                ApiProvider.getApi().getMovies(page = page, limit = 60, categoryId = activity.categoryId, search = activity.searchQuery,
                    sortBy = if (hasAlpha) "name" else "rating", sortOrder = if (hasAlpha) "asc" else "desc",
                    startsWith = if (isSymbol) "symbol" else s, endsWith = if (isSymbol) "symbol" else e)
            } else if (activity.rowType == "popular") {
                // minVotes 5 keeps titles with too few votes out of the popularity ordering.
                ApiProvider.getApi().getMovies(page = page, limit = 60, sortBy = "tmdb_popularity", sortOrder = "desc", minVotes = 5)
            } else {
                // A category id of zero or less is treated as no category filter.
                val cid = activity.categoryId?.takeIf { it > 0 }
                val hasAlpha = s != null || isSymbol
                ApiProvider.getApi().getMovies(page = page, limit = 60, categoryId = cid,
                    sortBy = if (hasAlpha) "name" else "created_at", sortOrder = if (hasAlpha) "asc" else "desc",
                    startsWith = if (isSymbol) "symbol" else s, endsWith = if (isSymbol) "symbol" else e)
            }
                }
        }
    }
}
