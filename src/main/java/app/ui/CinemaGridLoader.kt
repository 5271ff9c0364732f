/*
 * Loads one page of catalogue results for a grid screen. It picks the API call, filters and sort
 * order from flags it reads off the activity on every run. Only a provider or documentary screen
 * with its series tab selected calls getSeries; every other path calls getMovies, with branches
 * for collections, new arrivals, top rated, categories, a "popular" row and a default listing.
 * Each request asks for 60 items of the given page.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.CinemaGridActivity
import com.lorvano.app.models.PaginatedResponse
import com.lorvano.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope

class CinemaGridLoader(val activity: CinemaGridActivity, val page: Int) : suspend (CoroutineScope) -> PaginatedResponse<SeriesItem> {
    override suspend fun invoke(scope: CoroutineScope): PaginatedResponse<SeriesItem> {
        // A "#" bound becomes null here so it is never sent as a letter. Only alphabetFrom decides
        // the symbol case, and then both ends are sent as "symbol" whatever alphabetTo holds.
        val s = activity.alphabetFrom?.takeIf { it != "#" }
        val e = activity.alphabetTo?.takeIf { it != "#" }
        // "#" selects titles that start with a symbol
        val isSymbol = activity.alphabetFrom == "#"
        // For example, a provider screen with the series tab selected and alphabetFrom "#" sends
        // the provider, no category, and "symbol" for both bounds. A documentary screen sends
        // docSeriesCategoryId instead of the provider.
        return if ((activity.isProvider || activity.isDocumental) && activity.seriesTabSelected) {
            ApiProvider.getApi().getSeries(
                60,
                page,
                if (activity.isDocumental) activity.docSeriesCategoryId else null,
                activity.searchQuery, null, null,
                if (activity.isProvider) activity.provider else null,
                if (isSymbol) "symbol" else s,
                if (isSymbol) "symbol" else e, null, null
            )
        } else {
            // Provider and documentary screens outside the series tab ask for movies, with
            // docMovieCategoryId in place of the series category and the same alphabet range.
            if (activity.isProvider || activity.isDocumental) {
                ApiProvider.getApi().getMovies(
                    60,
                    page,
                    if (activity.isDocumental) activity.docMovieCategoryId else null, null,
                    activity.searchQuery, null, null,
                    if (activity.isProvider) activity.provider else null, null, null, null,
                    if (isSymbol) "symbol" else s,
                    if (isSymbol) "symbol" else e, null, null, null, null
                )
            } else {
            // The remaining flags are tested in this order, so the first one that is true wins. A
            // collection listing passes only collectionId and ignores search and alphabet.
            if (activity.isCollection) {
                ApiProvider.getApi().getMovies(60, page, null, activity.collectionId, null, null, null, null, null, null, null, null, null, null, null, null, null)
            } else if (activity.isNewArrivals) {
                // New arrivals are sorted by created_at, newest first, and narrowed by
                // selectedYear and selectedMonth, with no search or alphabet.
                ApiProvider.getApi().getMovies(60, page, null, null, null, "created_at", "desc", null, null, null, null, null, null, null, null, activity.selectedYear, activity.selectedMonth)
            } else if (activity.isTopRated) {
                // Only a start bound or the symbol case switches the sort from rating descending
                // to name ascending. For example, alphabetFrom "A" gives "name","asc", and no
                // bounds gives "rating","desc". The 7.0 argument is passed only on this branch.
                val hasAlpha = s != null || isSymbol
                ApiProvider.getApi().getMovies(60, page, null, null, activity.searchQuery,
                    if (hasAlpha) "name" else "rating", if (hasAlpha) "asc" else "desc", null, null, 7.0, null,
                    if (isSymbol) "symbol" else s, if (isSymbol) "symbol" else e, null, null, null, null)
            } else if (activity.isCategory) {
                val hasAlpha = s != null || isSymbol
                ApiProvider.getApi().getMovies(60, page, activity.categoryId, null, activity.searchQuery,
                    if (hasAlpha) "name" else "rating", if (hasAlpha) "asc" else "desc", null, null, null, null,
                    if (isSymbol) "symbol" else s, if (isSymbol) "symbol" else e, null, null, null, null)
            } else if (activity.rowType == "popular") {
                ApiProvider.getApi().getMovies(60, page, null, null, null, "tmdb_popularity", "desc", null, 5, null, null, null, null, null, null, null, null)
            } else {
                // A categoryId of zero or below is sent as null, so no category filter is applied.
                // Without alphabet bounds this default listing sorts by created_at descending.
                val cid = activity.categoryId?.takeIf { it > 0 }
                val hasAlpha = s != null || isSymbol
                ApiProvider.getApi().getMovies(60, page, cid, null, null,
                    if (hasAlpha) "name" else "created_at", if (hasAlpha) "asc" else "desc", null, null, null, null,
                    if (isSymbol) "symbol" else s, if (isSymbol) "symbol" else e, null, null, null, null)
            }
                }
        }
    }
}
