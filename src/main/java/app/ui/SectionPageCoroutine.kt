/*
 * Fetches one page on the IO dispatcher and merges its movie and series items, replacing the grid
 * for page 1 and appending for later pages; lastPage is raised to the largest value seen and never
 * lowered here, and the finally block hides the spinner and clears isLoading whether or not the
 * load failed.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.lorvano.app.SectionBrowseActivity
import com.lorvano.app.models.SeriesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Load one page of the section and fill or extend the poster grid. */
suspend fun SectionBrowseActivity.loadSectionPage(page: Int) {
    try {
        val resp = withContext(Dispatchers.IO) {
            fetchSection(page)
        }

        val allMovies = mutableListOf<SeriesItem>()

        // Either part may be null; for example, movies with lastPage 3 and series with lastPage 5
        // leave lastPage at 5.
        resp.content.movies?.let {
            allMovies.addAll(it.data)
            lastPage = maxOf(lastPage, it.lastPage)
        }
        resp.content.series?.let {
            allMovies.addAll(it.data)
            lastPage = maxOf(lastPage, it.lastPage)
        }

        this.page = page

        if (page == 1) {
            posterAdapter.replaceItems(allMovies)
        } else {
            posterAdapter.appendItems(allMovies)
        }

        emptyText.visibility = if (allMovies.isEmpty() && page == 1) View.VISIBLE else View.GONE
    } catch (e: Exception) {
        // A failure on a later page keeps the existing grid and only shows a toast.
        if (page == 1) {
            emptyText.visibility = View.VISIBLE
            emptyText.text = "Error al cargar contenido"
        }
        Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        loadingSpinner.visibility = View.GONE
        isLoading = false
    }
}
