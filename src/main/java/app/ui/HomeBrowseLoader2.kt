/*
 * Builds the home screen by fetching series browse data and categories in parallel, then loading
 * one row per category not already covered by a curated row. It returns the featured items and the
 * rows, with the pinned new and renamed popular rows last.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.homeBrowseLoader2(): Pair<List<com.lorvano.app.models.SeriesItem>, List<com.lorvano.app.models.BrowseRow>> {
    val browseDeferred = async(Dispatchers.IO) { seriesBrowseFetcher() }
    val categoriesDeferred = async(Dispatchers.IO) { fetchSeriesCategories() }

    val browse = browseDeferred.await()
    val categories = categoriesDeferred.await()

    val newRow = browse.rows.find { it.type == "new" }
    val popularRow = browse.rows.find { it.name.equals("popular", true) }
    val seriesPopular = popularRow?.copy(name = "Series Todas", type = "all_series")
    val pinned = listOfNotNull(newRow, seriesPopular)

    // Equality removes the pinned source rows, and any categoryId on the remaining rows is skipped
    // below.
    val curatedRows = browse.rows.filter { it != newRow && it != popularRow }
    val curatedCategoryIds = curatedRows.mapNotNull { it.categoryId }.toSet()

    // Categories already covered by a curated row are not loaded again
    val catDeferreds = categories.filter { it.id !in curatedCategoryIds }.map { cat ->
        async(Dispatchers.IO) { categoryRowLoader2(cat) }
    }
    val catRows = catDeferreds.awaitAll().filterNotNull().filter { it.items.isNotEmpty() }

    // The stable sort keeps category rows before curated ones, and only empty curated rows sink
    // below.
    val allRows = (catRows + curatedRows).sortedBy { (if (it.items.isNotEmpty()) 0 else 1) }
    return browse.featured to (allRows + pinned)
}
