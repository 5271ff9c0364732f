/*
 * Fetches favorites on the IO dispatcher, keeps only the series list on the activity, shows the
 * count and leaves filtering and display to applyFilters. The alphabet bar appears only with 60 or
 * more series; below that the search button is also hidden. Failures show an error message, and
 * the spinner hides in every case.
 */
package app.ui

import android.view.View
import android.widget.TextView
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.R
import com.lorvano.app.SeriesGridActivity
import com.lorvano.app.models.FavoriteItemsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Load series favorites for the grid screen. */
suspend fun SeriesFavoritesLoad(activity: SeriesGridActivity) {
    try {
        val items: FavoriteItemsResponse = withContext(Dispatchers.IO) {
            ApiProvider.api.getFavoriteItems()
        }
        activity.allItems = items.series
        val count = activity.allItems.size
        activity.findViewById<TextView>(R.id.providerCount)?.text =
            "$count series"
        activity.alphaBar?.visibility = if (count >= 60) View.VISIBLE else View.GONE
        if (count < 60) {
            activity.findViewById<TextView>(R.id.btnSearch).visibility = View.GONE
        }
        activity.applyFilters()
    } catch (e: Exception) {
        activity.emptyText.visibility = View.VISIBLE
        activity.emptyText.text = "Error al cargar favoritos"
    } finally {
        activity.loadingSpinner.visibility = View.GONE
    }
}
