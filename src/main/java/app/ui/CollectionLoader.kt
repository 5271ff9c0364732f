/*
 * Loads collections off the main thread into the activity's shared item list, then reveals the
 * content and builds the letter filter over that list. If anything throws, it hides the overlay
 * and shows an error text instead.
 */
package app.ui

import com.lorvano.app.PhoneGridActivity
import com.lorvano.app.models.SeriesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PhoneGridActivity.loadCollections() {
    try {
        val collections = withContext(Dispatchers.IO) { collectionsFetcher() }
        // Each collection becomes a SeriesItem carrying only its id, name and backdrop URL; every
        // other constructor argument is null.
        allItems = collections.map {
            SeriesItem(
                it.id,
                it.name,
                null,
                it.backdropUrl,
                null,
                null,
                null,
                null,
                null
            )
        }
        useSpinner = true
        loadingOverlay?.visibility = android.view.View.GONE
        mainContent?.visibility = android.view.View.VISIBLE
        letterFilterShown = true
        // These run only after allItems has been replaced, so the chips and the filter both see
        // the fetched collections.
        buildLetterChips()
        applyCollectionFilter()
    } catch (e: Exception) {
        loadingOverlay?.visibility = android.view.View.GONE
        mainContent?.visibility = android.view.View.VISIBLE
        emptyText?.visibility = android.view.View.VISIBLE
        emptyText?.text = "Error al cargar colecciones"
    }
}
