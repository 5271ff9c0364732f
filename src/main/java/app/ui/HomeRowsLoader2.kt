/*
 * Loads the home screen through three parallel IO tasks (featured items with rows, favourites,
 * continue-watching entries) and then assembles the row list for the host's adapter.
 * Continue-watching entries are filtered by the host's section, favourites become one row placed
 * at most pageSize rows from the top, and continue-watching is put first. Any failure shows an
 * error text and a toast, and the loading spinner is hidden in every case.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.lorvano.app.models.BrowseRow
import com.lorvano.app.models.ContinueWatchingItem
import com.lorvano.app.models.FavoriteItemsResponse
import com.lorvano.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class HomeRowsLoader2(private val host: BrowseHeroActivity) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val async =
                coroutineScope.async(Dispatchers.IO) { runCatching { delegatingCoroutine(host) } }
            val async2 =
                coroutineScope.async(
                    Dispatchers.IO
                ) { FavoriteItemsLoader()() }
            val async3 =
                coroutineScope.async(Dispatchers.IO) { fetchContinueWatching() }
            // The pair carries the featured items first and the base rows second.
            val adapterPair = async.await().getOrThrow() as Pair<List<SeriesItem>, List<BrowseRow>>
            val list = adapterPair.first
            val list2 = adapterPair.second
            val favoriteItemsFromNetwork = async2.await() as FavoriteItemsResponse?
            var list3 = async3.await() as List<ContinueWatchingItem>
            val sectionTitle = host.getSectionTitle()
            // Section "cinema" keeps only movie entries and "serie" keeps only series; any other
            // title keeps all of them.
            val contentFilter: List<ContinueWatchingItem> =
                if (sectionTitle == "cinema") {
                    list3.filter { it.type == "movie" }
                } else if (sectionTitle == "serie") {
                    list3.filter { it.type == "series" }
                } else {
                    list3
                }
            val mutableRows = list2.toMutableList()
            if (favoriteItemsFromNetwork != null) {
                val buildFavoriteRows =
                    host.buildFavoriteRows(favoriteItemsFromNetwork)
                if (buildFavoriteRows != null && !buildFavoriteRows.isEmpty()) {
                    val takeFavRow =
                        BrowseRow(
                            host.getEndpoint(),
                            host.getCacheKey(),
                            host.getEndpoint(),
                            items = buildFavoriteRows.take(7)
                        )
                    // Only the first 7 favourites are used. Example: with a page size of 3 and
                    // five rows the favourites row lands at index 3; with only two rows it is
                    // appended at index 2.
                    mutableRows.add(minOf(host.getPageSize(), mutableRows.size), takeFavRow)
                }
            }
            if (!contentFilter.isEmpty()) {
                val continueItems = ArrayList<SeriesItem>()
                val continueWatchingItemList = contentFilter

                for (continueWatchingItem in continueWatchingItemList) {
                    continueItems.add(continueWatchingItem.toSeriesItem())
                }
                // This insertion comes after the favourites one, so continue-watching sits above
                // every other row and pushes the favourites row down by one.
                mutableRows.add(
                    0,
                    BrowseRow(
                        "continue_watching",
                        "\u25b6 Continuar viendo",
                        "continue",
                        items = continueItems
                    )
                )
            }
            // When no featured items came back, up to ten items are taken from the rows in row
            // order, skipping blank poster URLs and any repeat of the same type:id pair.
            val fallbackPosters = if (list.isEmpty()) {
                val postersWithUrls = ArrayList<SeriesItem>()
                for (row in mutableRows) {
                    for (item in (row.items ?: emptyList())) {
                        if (!item.posterUrl.isNullOrBlank()) {
                            postersWithUrls += item
                        }
                    }
                }
                val unique = HashSet<String>()
                val uniquePostersWithUrls = ArrayList<SeriesItem>()
                for (item in postersWithUrls) {
                    if (unique.add("${item.type}:${item.id}")) {
                        uniquePostersWithUrls += item
                    }
                }
                uniquePostersWithUrls.take(10)
            } else {
                list
            }
            host.homeAdapter.setFeaturedAndRows(
                fallbackPosters,
                mutableRows
            )
            host.mainList.visibility = View.VISIBLE
        } catch (e: Exception) {
            host.errorText.visibility = View.VISIBLE
            host.errorText.text = "Error al cargar " + host.getSubtitle()
            Toast.makeText(host, "Error: " + e.message, Toast.LENGTH_SHORT).show()
        } finally {
            host.loadingSpinner.visibility = View.GONE
        }
    }
}
