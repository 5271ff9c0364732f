/*
 * Counts the favorite movies and series fetched off the main thread and writes each count into its
 * profile label, showing "Sin favoritos" for zero.
 */
package app.ui

import android.widget.TextView
import com.lorvano.app.ProfileActivity
import com.lorvano.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun profileRefresh(activity: ProfileActivity) {
    try {
        val response = withContext(Dispatchers.IO) { getFavoriteItems() }
        val favMovies = response.movies.size
        val favSeries = response.series.size

        // Each label falls back on its own: 3 movies and 0 series give "3 peliculas" and "Sin
        // favoritos".
        if (favMovies > 0) {
            activity.findViewById<TextView>(R.id.favMoviesCount).text = "$favMovies peliculas"
        } else {
            activity.findViewById<TextView>(R.id.favMoviesCount).text = "Sin favoritos"
        }
        if (favSeries > 0) {
            activity.findViewById<TextView>(R.id.favSeriesCount).text = "$favSeries series"
        } else {
            activity.findViewById<TextView>(R.id.favSeriesCount).text = "Sin favoritos"
        }
    } catch (_: Exception) {
        // On any fetch error, both labels show the empty text instead of stale counts.
        activity.findViewById<TextView>(R.id.favMoviesCount).text = "Sin favoritos"
        activity.findViewById<TextView>(R.id.favSeriesCount).text = "Sin favoritos"
    }
}
