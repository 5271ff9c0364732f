/*
 * Loads event channels off the main thread, stores them on the activity and counts channels per
 * category id. It then gives the activity the categories sorted by count and a count map before
 * showing the content. On any failure it shows an error message instead.
 */
package app.ui

import com.lorvano.app.PhoneEventActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Carga los canales de eventos, los agrupa por categoría (nombre y cantidad)
 * y los muestra; si falla, muestra "Error al cargar eventos".
 */
suspend fun PhoneEventLoader(activity: PhoneEventActivity) {
        try {
            val response = withContext(Dispatchers.IO) { fetchEvents() }
            val channels = response.content.channels?.data ?: emptyList()
            activity.events = channels

            // Insertion order is kept, so the stable sort leaves tied categories in first-seen
            // order; for example, ids 5,3,5 give 5→2, 3→1.
            val grouped = LinkedHashMap<Int, Pair<String, Int>>()
            for (ch in channels) {
                val catId = ch.categoryId
                val catName = ch.category?.name
                // Channels lacking either a category id or a name are left out of all counts.
                if (catId != null && catName != null) {
                    val prev = grouped[catId]
                    grouped[catId] = Pair(catName, (prev?.second ?: 0) + 1)
                }
            }
            activity.categories = grouped.map { Pair(it.key, it.value.first) }
                .sortedByDescending { grouped[it.first]?.second ?: 0 }
            activity.categoryCounts = grouped.mapValues { it.value.second }
            activity.contentLoaded = true
            activity.showContent()
        } catch (e: Exception) {
            activity.loadingOverlay?.visibility = android.view.View.GONE
            activity.mainContent?.visibility = android.view.View.VISIBLE
            activity.emptyText?.visibility = android.view.View.VISIBLE
            activity.emptyText?.text = "Error al cargar eventos"
        }
    }
