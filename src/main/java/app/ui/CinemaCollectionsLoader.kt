/*
 * Fetches collections on the IO dispatcher, turns each row into a SeriesItem and pushes the list
 * into the activity's field, adapter and count label. On failure it shows the empty-state text and
 * a toast. The view updates run on the caller's dispatcher, so it must be called from the main
 * thread.
 */
package app.ui

import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.CinemaGridActivity
import com.lorvano.app.R
import com.lorvano.app.models.SeriesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadCinemaCollections(activity: CinemaGridActivity) {
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiProvider.get().getCollections(200)
                }
                
                // Only the id, name and backdropUrl of each row reach its SeriesItem; all other
                // arguments are null.
                val rows = response
                
                // Convertir CollectionRow a SeriesItem
                val items = rows.map { collection ->
                    SeriesItem(
                        collection.id, collection.name, null, collection.backdropUrl,
                        null, null, null, null, null
                    )
                }
                
                activity.collectionItems = items
                activity.collectionAdapter?.replaceItems(items)
                // The label counts the response rows, so 12 rows give "12 colecciones"; a missing
                // providerCount view is skipped.
                activity.findViewById<TextView>(R.id.providerCount)?.text = "${rows.size} colecciones"
                
            } catch (e: Exception) {
                activity.emptyText.visibility = View.VISIBLE
                activity.emptyText.text = "Error al cargar colecciones"
                Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // This runs on both success and failure, so the spinner never stays visible.
                activity.loadingSpinner.visibility = View.GONE
            }
        }
