package app.ui

import com.lorvano.app.PhoneGridActivity
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.PaginatedResponse

/**
 * Picks one query shape from the activity's state; the first matching branch wins, so order sets
 * precedence between modes. Every branch asks for 30 items per page and passes the search text as
 * quality.
 */
suspend fun PhoneGridPageFetch(activity: PhoneGridActivity, page: Int): PaginatedResponse =
    with(ApiProvider.api) {
when {
            // New releases win over every other filter and ignore letter bounds, sorting newest
            // first within the chosen year and month.
            activity.newReleasesMode -> fetchPage(limit = 30, page = page,
                quality = activity.searchQuery,
                sortBy = "created_at", sortDir = "desc",
                year = activity.selectedYear, month = activity.selectedMonth)

            // Top rated applies fixed rating floors and an IMDb window of 6.0 to 9.5, sorted by
            // rating descending.
            activity.rowType == "top_rated" -> fetchPage(limit = 30, page = page,
                quality = activity.searchQuery,
                sortBy = "rating", sortDir = "desc", minRating = 5, minImdb = 6.0, maxImdb = 9.5,
                letterStart = activity.letterStart, letterEnd = activity.letterEnd)

            // A selected collection takes precedence over category and provider, and is always
            // fetched as movies, whatever the content type.
            activity.selectedCollectionId != null -> fetchPage(limit = 30, page = page,
                quality = activity.searchQuery,
                collectionId = activity.selectedCollectionId,
                letterStart = activity.letterStart, letterEnd = activity.letterEnd)

            // Category checks come in pairs: the series branch must stay before the generic one,
            // or series would be fetched through fetchPage.
            activity.selectedCategoryId != null && activity.contentType == "series" ->
                fetchSeries(limit = 30, page = page,
                    category = activity.selectedCategoryId,
                    quality = activity.searchQuery,
                    letterStart = activity.letterStart, letterEnd = activity.letterEnd)
            activity.selectedCategoryId != null ->
                fetchPage(limit = 30, page = page,
                    category = activity.selectedCategoryId,
                    quality = activity.searchQuery,
                    letterStart = activity.letterStart, letterEnd = activity.letterEnd)

            // Provider is consulted only when no collection or category is set.
            activity.provider != null && activity.contentType == "series" ->
                fetchSeries(limit = 30, page = page,
                    quality = activity.searchQuery,
                    provider = activity.provider,
                    letterStart = activity.letterStart, letterEnd = activity.letterEnd)
            activity.provider != null ->
                fetchPage(limit = 30, page = page,
                    quality = activity.searchQuery,
                    provider = activity.provider,
                    letterStart = activity.letterStart, letterEnd = activity.letterEnd)

            // Classic mode passes the category id too, which can only be null here because
            // non-null categories were handled above.
            activity.classicMode && activity.contentType == "series" ->
                fetchSeries(limit = 30, page = page,
                    category = activity.selectedCategoryId,
                    quality = activity.searchQuery,
                    letterStart = activity.letterStart, letterEnd = activity.letterEnd)
            activity.classicMode ->
                fetchPage(limit = 30, page = page,
                    category = activity.selectedCategoryId,
                    quality = activity.searchQuery,
                    letterStart = activity.letterStart, letterEnd = activity.letterEnd)

            // Plain series browsing sorts by popularity; the final movie fallback uses the
            // server's default order.
            activity.contentType == "series" ->
                fetchSeries(limit = 30, page = page,
                    quality = activity.searchQuery,
                    sortBy = "tmdb_popularity",
                    sortDir = "desc",
                    letterStart = activity.letterStart, letterEnd = activity.letterEnd)

            else ->
                fetchPage(limit = 30, page = page,
                    quality = activity.searchQuery,
                    letterStart = activity.letterStart, letterEnd = activity.letterEnd)
        }
    }
