/*
 * Loads the special browse screen. The response is fetched on the IO dispatcher, and two of its
 * category ids are stored in the activity's saved row index and scroll offset. Its three lists
 * then go to the home adapter, and the list is shown.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.lorvano.app.EspecialBrowseActivity
import com.lorvano.app.models.EspecialBrowseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Carga datos de especial browse desde la API.
 */
suspend fun EspecialBrowseLoader(activity: EspecialBrowseActivity) {
    try {
        val response: EspecialBrowseResponse = withContext(Dispatchers.IO) { fetchSpecialBrowse() }

        activity.savedRowIndex = response.docMovieCategoryId
        activity.savedScrollOffset = response.docSeriesCategoryId

        activity.homeAdapter.updateRows(
            response.providers,
            response.documentales,
            response.collections
        )

        activity.mainList.visibility = View.VISIBLE
    } catch (e: Exception) {
        activity.errorText.visibility = View.VISIBLE
        activity.errorText.text = "Error al cargar contenido"
        Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        // This runs in finally, so the spinner is hidden after success and after any caught
        // failure.
        activity.loadingSpinner.visibility = View.GONE
    }
}
