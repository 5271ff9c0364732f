/*
 * Loads one page of the series grid and applies it to the activity, much like the movie loader but
 * with separate mode flags. The request runs on the IO dispatcher and the view updates run in the
 * caller's context afterwards. Page 1 replaces items and later pages append them. First pages also
 * set the count header and the alphabet bar, and an empty first page gets a message. The finally
 * block always hides the spinner and clears loaded.
 */
package app.ui

import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.lorvano.app.CinemaGridActivity
import com.lorvano.app.R
import com.lorvano.app.SeriesGridActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

class SeriesPageLoader(private val activity: SeriesGridActivity, private val page: Int) {

    suspend operator fun invoke() {
        try {
            val response = withContext(Dispatchers.IO) { SeriesGridLoader2(activity, page) }
            activity.currentPage = response.currentPage
            // Unlike the movie grid, the page count is taken from the response without any cap.
            activity.loadedPages = response.lastPage

            // New-arrivals mode always sets the count header on page 1 but never touches the
            // alphabet bar.
            if (activity.newArrivalsMode) {
                // Page 1 replaces, subsequent pages append
                if (page == 1) {
                    activity.posterAdapter?.replaceItems(response.data)
                    activity.findViewById<TextView>(R.id.providerCount)?.text = "${response.total} series"
                    activity.posterGrid.scrollToPosition(0)
                } else {
                    activity.posterAdapter?.appendItems(response.data)
                }
            } else if (page == 1) {
                activity.posterAdapter?.replaceItems(response.data)
                // Update count header
                if (activity.categoryMode || activity.genericMode || activity.allSeriesMode) {
                    activity.findViewById<TextView>(R.id.providerCount)?.text = "${response.total} series"
                    // The bar is only decided with no letter or range filter active, so filtering
                    // does not hide the control that set it. The threshold is fixed: a total of 99
                    // hides it, and 100 shows it.
                    if (activity.letterFilter == null && activity.letterRangeEnd == null) {
                        activity.alphabetScroll?.visibility = if (response.total >= 100) View.VISIBLE else View.GONE
                    }
                }
                activity.posterGrid.scrollToPosition(0)
            } else {
                activity.posterAdapter?.appendItems(response.data)
            }

            if (response.data.isEmpty() && page == 1) {
                activity.emptyText.visibility = View.VISIBLE
                activity.emptyText.text = if (activity.newArrivalsMode && activity.selectedMonth != null) {
                    val cal = Calendar.getInstance()
                    val curYear = cal.get(Calendar.YEAR)
                    val curMonth = cal.get(Calendar.MONTH) + 1
                    // MONTH is zero-based, hence the +1 above. For example, in March, a selected
                    // month 5 of this year counts as the future and gets the "not yet" text.
                    if (activity.selectedYear > curYear || (activity.selectedYear == curYear && activity.selectedMonth!! > curMonth)) {
                        "Hey, todavía no estamos en ${CinemaGridActivity.monthNames[activity.selectedMonth!!]} 😄"
                    } else {
                        "No hay series en ${CinemaGridActivity.monthNames[activity.selectedMonth!!]}"
                    }
                } else if (activity.newArrivalsMode) {
                    "No hay series en ${activity.selectedYear}"
                } else {
                    "No hay series disponibles"
                }
            } else {
                activity.emptyText.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Later-page failures keep the shown items and only toast.
            if (page == 1) {
                activity.emptyText.visibility = View.VISIBLE
                activity.emptyText.text = "Error al cargar contenido"
            }
            Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        } finally {
            // loaded is reset on every outcome, success or error.
            activity.loadingSpinner.visibility = View.GONE
            activity.loaded = false
        }
    }
}
