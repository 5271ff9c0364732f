/*
 * Fetches the continue-watching list on the IO dispatcher and stores each entry on the activity as
 * a series item. It then updates the title count, the poster adapter and the empty-state message
 * on the calling context. Any exception shows an error message instead, and the spinner hides
 * whichever way the call ends.
 */
package app.ui

import android.view.View
import android.widget.TextView
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.CinemaGridActivity
import com.lorvano.app.R
import com.lorvano.app.models.ContinueWatchingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Load continue-watching items into the cinema grid. */
suspend fun CinemaContinueLoad(activity: CinemaGridActivity) {
    try {
        val result: List<ContinueWatchingItem> = withContext(Dispatchers.IO) {
            ApiProvider.api.getContinueWatching()
        }
        activity.allItems = result.map { cw ->
            cw.toSeriesItem()
        }
        val count = activity.allItems.size
        activity.findViewById<TextView>(R.id.providerCount)?.text =
            "${count} títulos"

        activity.posterAdapter?.replaceItems(activity.allItems)
        activity.emptyText.visibility = if (count == 0) View.VISIBLE else View.GONE
        // The message is set even when items exist; the view stays hidden unless the count is
        // zero.
        activity.emptyText.text = "No hay contenido en progreso"
    } catch (e: Exception) {
        activity.emptyText.visibility = View.VISIBLE
        activity.emptyText.text = "Error al cargar"
    } finally {
        activity.loadingSpinner.visibility = View.GONE
    }
}
