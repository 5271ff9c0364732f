package app.ui

import android.view.View
import com.lorvano.app.CinemaGridActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background task for [com.lorvano.app.CinemaGridActivity]:
 * loads the list of movie categories and populates
 * the category adapter. Shows/hides the alphabet scroll view
 * based on the total movie count across all categories.
 */
class CinemaCategoriesLoader(private val activity: CinemaGridActivity) {
    suspend fun load() {
        try {
            val cats = withContext(Dispatchers.IO) {
                fetchMovieCategories()
            }
            // The list is stored on the activity before the adapter update; a null adapter skips
            // display but keeps the data.
            activity.categories = cats
            activity.categoryAdapter?.setCategories(cats)

            // Show the alphabet scroll only when there are enough movies
            val totalMovies = cats.sumOf { it.moviesCount ?: 0 }
            val showAlphabet = totalMovies >= activity.alphabetThreshold
            activity.alphabetScroll?.visibility = if (showAlphabet) View.VISIBLE else View.GONE
        } catch (_: Exception) {}
    }
}
