/*
 * Loads one page of the movie grid and applies it to the activity. The request runs on the IO
 * dispatcher, and everything after it runs back in the caller's context, so callers need to be on
 * the main thread to touch the views. The result sets the page bookkeeping and then either
 * replaces or appends poster items. A first page also updates the count header, the alphabet bar
 * and the empty-state text. Any failure shows an error instead, and the finally block always
 * resets the spinner and seriesFilterActive.
 */
package app.ui

import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.lorvano.app.CinemaGridActivity
import com.lorvano.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

class CinemaPageLoader(private val activity: CinemaGridActivity, private val page: Int) {

    suspend operator fun invoke() {
        try {
            // Any exception thrown by the loader, including network failures, falls through to the
            // catch below.
            val response = withContext(Dispatchers.IO) { CinemaGridLoader(activity, page)(this) }
            activity.pageIndex = response.currentPage
            // Top rated browse mode: limit to 4 pages
            activity.loadedPages = if (activity.isTopRated && activity.alphabetFrom == null && activity.searchQuery == null)
                // The cap applies only to plain top-rated browsing with no letter or search
                // filter. For example, a lastPage of 10 gives 4 loadable pages, while 2 stays 2.
                minOf(response.lastPage, 4) else response.lastPage

            if (page == 1) {
                // Page 1 replaces the list so items from a previous filter or tab are not mixed
                // in.
                activity.posterAdapter?.replaceItems(response.data)
                // Update count header
                if (activity.isProvider || activity.isDocumental || activity.isNewArrivals || activity.isCollection || activity.isCategory || activity.isTopRated || activity.isDefaultGrid) {
                    // The label reads "series" only for provider or documentary grids with the
                    // series tab selected, and "películas" otherwise.
                    val itemLabel = if ((activity.isProvider || activity.isDocumental) && activity.seriesTabSelected) "series" else "películas"
                    activity.findViewById<TextView>(R.id.providerCount)?.text = "${response.total} $itemLabel"
                }
                // Update alphabet filter visibility
                if ((activity.isProvider || activity.isDocumental || activity.isCategory || activity.isTopRated || activity.isDefaultGrid) && activity.alphabetFrom == null) {
                    // This only runs while no letter filter is active, so the bar that set a
                    // filter is not hidden by its own result. A total at or above
                    // alphabetThreshold shows it.
                    activity.alphabetScroll?.visibility = if (response.total >= activity.alphabetThreshold) View.VISIBLE else View.GONE
                }
                // The content was replaced, so the grid returns to the top.
                activity.posterGrid.scrollToPosition(0)
            } else {
                activity.posterAdapter?.appendItems(response.data)
            }

            if (response.data.isEmpty() && page == 1) {
                activity.emptyText.visibility = View.VISIBLE
                activity.emptyText.text = if (activity.isNewArrivals && activity.selectedMonth != null) {
                    val cal = Calendar.getInstance()
                    val curYear = cal.get(Calendar.YEAR)
                    val curMonth = cal.get(Calendar.MONTH) + 1
                    // Calendar.MONTH counts from zero, hence the +1 above. For example, in March
                    // (curMonth 3), choosing month 5 of the current year gives the "not yet"
                    // message, and choosing month 2 gives "no movies".
                    if (activity.selectedYear > curYear || (activity.selectedYear == curYear && activity.selectedMonth!! > curMonth)) {
                        "Hey, todavía no estamos en ${CinemaGridActivity.monthNames[activity.selectedMonth!!]} 😄"
                    } else {
                        "No hay películas en ${CinemaGridActivity.monthNames[activity.selectedMonth!!]}"
                    }
                } else if (activity.isNewArrivals) {
                    "No hay películas en ${activity.selectedYear}"
                } else if (activity.seriesTabSelected) {
                    "No hay series disponibles"
                } else {
                    "No hay películas disponibles"
                }
            } else {
                activity.emptyText.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Only a failed first page sets the error text. A failure on a later page keeps the
            // items already shown and just toasts.
            if (page == 1) {
                activity.emptyText.visibility = View.VISIBLE
                activity.emptyText.text = if (activity.seriesTabSelected) "Error al cargar series" else "Error al cargar películas"
            }
            Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        } finally {
            // Runs on success and on failure, so the spinner never stays visible.
            activity.loadingSpinner.visibility = View.GONE
            activity.seriesFilterActive = false
        }
    }
}
