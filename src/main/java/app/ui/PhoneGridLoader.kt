/*
 * Loads one page of the phone poster grid on the IO dispatcher and writes the result into the
 * activity's paging fields, item list and views. Page 1 replaces the accumulated items and later
 * pages append to them, so pages must be requested in order for the grid to match loadedItems.
 * After the data arrives it hides the loading overlay, may build letter chips once, updates the
 * count label and shows either the grid or the empty message. A failure restores the content views
 * and shows an error text only if nothing was loaded yet.
 */
package app.ui

import android.view.View
import com.lorvano.app.PhoneGridActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Internal funcs for PhoneGridActivity
internal suspend fun PhoneGridLoader( activity: PhoneGridActivity, 
        page: Int,
    ): Unit = run {
        try {
            val response = withContext(Dispatchers.IO) {
                PhoneGridPageFetch( activity,page = page )
            }

            // Paging fields come from the server response, not from the requested page argument.
            activity.page = response.currentPage
            activity.pageCount = response.lastPage
            activity.totalCount = response.total
            activity.loadingFirstPage = false

            val allData = activity.loadedItems
            if (page == 1) {
                allData.clear()
                allData.addAll(response.data)
                activity.gridAdapter?.replaceItems(allData)
            } else {
                allData.addAll(response.data)
                activity.gridAdapter?.appendItems(response.data)
            }

            // Transition from loading overlay to main content
            activity.useSpinner = true
            activity.loadingOverlay?.visibility = View.GONE
            activity.mainContent?.visibility = View.VISIBLE
            activity.loadingSpinner?.visibility = View.GONE

            // After first page with 100+ results or letter query, show letter chips
            if (page == 1 && !activity.newReleasesMode && !activity.letterFilterShown
                && (activity.totalCount >= 100 || activity.forceLetters)) {
                // The flag limits chip building to once per activity, even when page 1 is loaded
                // again.
                activity.letterFilterShown = true
                activity.buildLetterChips()
            }

            // Example: totalCount 240 with contentType "series" shows "240 series"; any other type
            // is labeled peliculas.
            activity.gridCount?.text = "${activity.totalCount} ${if (activity.contentType == "series") "series" else "peliculas"}"

            if (allData.isEmpty()) {
                activity.emptyText?.visibility = View.VISIBLE
                activity.posterGrid?.visibility = View.GONE
                activity.emptyText?.text = activity.emptyMessage()
            } else {
                activity.emptyText?.visibility = View.GONE
                activity.posterGrid?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            activity.loadingFirstPage = false
            activity.loadingOverlay?.visibility = View.GONE
            activity.mainContent?.visibility = View.VISIBLE
            activity.loadingSpinner?.visibility = View.GONE
            // Items from earlier pages stay on screen after a later page fails.
            if (activity.loadedItems.isEmpty()) {
                activity.emptyText?.visibility = View.VISIBLE
                activity.emptyText?.text = "Error al cargar contenido"
            }
        }
    }
