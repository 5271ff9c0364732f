/*
 * Fetches browse data on the IO dispatcher, then, back in the calling coroutine's context, stores
 * four category ids from the response on the activity, hands the sections and both extra lists to
 * the home adapter, and shows the main list. Any exception shows the error text and a short toast
 * with the exception message instead.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.lorvano.app.AnimeBrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AnimeBrowseLoader(activity: AnimeBrowseActivity) {
        try {
            val response = withContext(Dispatchers.IO) {
                fetchAnimeBrowse()
            }

            activity.cachedRowIndex = response.japonesesMovieCategoryId
            activity.cachedColumnIndex = response.japonesesSeriesCategoryId
            activity.cachedItemCount = response.animacionLatinaMovieCategoryId
            activity.cachedFocusIndex = response.animacionLatinaSeriesCategoryId

            activity.homeAdapter.updateSections(
                response.sections, response.japoneses, response.animacionLatina
            )
            activity.mainList.visibility = View.VISIBLE

        } catch (e: Exception) {
            activity.errorText.visibility = View.VISIBLE
            activity.errorText.text = "Error al cargar contenido"
            Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        } finally {
            // The spinner is hidden on success, on failure and on cancellation alike, so it never
            // stays visible.
            activity.loadingSpinner.visibility = View.GONE
        }
    }
