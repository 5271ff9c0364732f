/*
 * Fetches the kids browse data off the main thread, records three category ids in the activity's
 * saved fields, and hands the sections to the home adapter. On failure it shows an error text and
 * a toast; the spinner is hidden in both cases.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.lorvano.app.NinosBrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NinosBrowseActivity.loadKidsBrowse() {
    try {
        val data = withContext(Dispatchers.IO) { ninosBrowseFetcher2() }
        savedSectionIndex = data.infantilMovieCategoryId
        savedRowIndex = data.infantilSeriesCategoryId
        savedItemIndex = data.disneyMovieCategoryId
        homeAdapter.setSections(
            data.sections,
            data.infantiles,
            data.disney
        )
        // The list becomes visible only after the adapter holds the sections.
        mainList.visibility = View.VISIBLE
    } catch (e: Exception) {
        errorText.visibility = View.VISIBLE
        errorText.text = "Error al cargar contenido"
        Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        // Runs on success and on failure alike, so the spinner never stays up.
        loadingSpinner.visibility = View.GONE
    }
}
