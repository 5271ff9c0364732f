/*
 * Chooses which catalogue query fetches one 30-item page for the phone grid, reading the filter
 * state held on the activity. The when branches are tested top to bottom and the first true one
 * decides. New-releases mode therefore outranks top-rated, collection, category, provider and
 * classic settings. Only the category, provider, classic and default branches can call getSeries,
 * and only when contentType is "series".
 */
package app.ui

import com.lorvano.app.PhoneGridActivity
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.PaginatedResponse
import com.lorvano.app.models.SeriesItem

suspend fun PhoneGridPageFetch(activity: PhoneGridActivity, page: Int): PaginatedResponse<SeriesItem> =
    with(ApiProvider.api) {
when {
            // Sorts by created_at descending and is the only branch that sends the selected year
            // and month; no letter range is sent here.
            activity.newReleasesMode -> getMovies(30, page, null, null,
                activity.searchQuery,
                "created_at", "desc", null, null, null, null, null, null, null, null,
                activity.selectedYear, activity.selectedMonth)

            // Sorts by rating descending with fixed numeric arguments, and calls getMovies even
            // when contentType is series.
            activity.rowType == "top_rated" -> getMovies(30, page, null, null,
                activity.searchQuery,
                "rating", "desc", null, 5, 6.0, 9.5,
                activity.letterStart, activity.letterEnd, null, null, null, null)

            // A collection id outranks any category or provider and goes in the fourth slot, while
            // categories use the third.
            activity.selectedCollectionId != null -> getMovies(30, page, null,
                activity.selectedCollectionId, activity.searchQuery, null, null, null, null, null, null,
                activity.letterStart, activity.letterEnd, null, null, null, null)

            activity.selectedCategoryId != null && activity.contentType == "series" ->
                getSeries(30, page,
                    activity.selectedCategoryId,
                    activity.searchQuery, null, null, null,
                    activity.letterStart, activity.letterEnd, null, null)
            activity.selectedCategoryId != null ->
                getMovies(30, page,
                    activity.selectedCategoryId, null,
                    activity.searchQuery, null, null, null, null, null, null,
                    activity.letterStart, activity.letterEnd, null, null, null, null)

            activity.provider != null && activity.contentType == "series" ->
                getSeries(30, page, null,
                    activity.searchQuery, null, null,
                    activity.provider,
                    activity.letterStart, activity.letterEnd, null, null)
            activity.provider != null ->
                getMovies(30, page, null, null,
                    activity.searchQuery, null, null,
                    activity.provider, null, null, null,
                    activity.letterStart, activity.letterEnd, null, null, null, null)

            // Reached only with a null selectedCategoryId, so classic differs from the default
            // only in not sorting series by popularity.
            activity.classicMode && activity.contentType == "series" ->
                getSeries(30, page,
                    activity.selectedCategoryId,
                    activity.searchQuery, null, null, null,
                    activity.letterStart, activity.letterEnd, null, null)
            activity.classicMode ->
                getMovies(30, page,
                    activity.selectedCategoryId, null,
                    activity.searchQuery, null, null, null, null, null, null,
                    activity.letterStart, activity.letterEnd, null, null, null, null)

            // The only series branch that sorts, by tmdb_popularity descending.
            activity.contentType == "series" ->
                getSeries(30, page, null,
                    activity.searchQuery,
                    "tmdb_popularity",
                    "desc", null,
                    activity.letterStart, activity.letterEnd, null, null)

            else ->
                getMovies(30, page, null, null,
                    activity.searchQuery, null, null, null, null, null, null,
                    activity.letterStart, activity.letterEnd, null, null, null, null)
        }
    }
