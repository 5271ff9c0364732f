/*
 * Fetches favorite movies on the IO dispatcher, stores them on the activity, updates the count
 * label and navigation controls, then applies the favorites filter; any exception shows an error
 * in the empty text instead.
 */
package app.ui

import android.view.View
import android.widget.TextView
import com.lorvano.app.CinemaGridActivity
import com.lorvano.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lorvano.app.api.ApiProvider

// ─── Favorites ───

internal suspend fun CinemaGridActivity.loadFavorites() {
    try {
        val response = withContext(Dispatchers.IO) { ApiProvider.get().getFavoriteItems() }
        favoriteItems = response.movies
        // With 59 favorites the alphabet scroller and search button are hidden; with 60 the
        // scroller shows.
        val count = favoriteItems.size
        // Actualizar conteo como los proveedores
        findViewById<TextView>(R.id.providerCount)?.text = "$count películas"
        // Mostrar alphabet solo si hay suficientes favoritas
        alphabetScroll?.visibility = if (count >= 60) View.VISIBLE else View.GONE
        // Ocultar botón de búsqueda si hay pocos items
        if (count < 60) {
            findViewById<TextView>(R.id.btnSearch).visibility = View.GONE
        }
        applyFavoritesFilter()
    } catch (_: Exception) {
        emptyText.visibility = View.VISIBLE
        emptyText.text = "Error al cargar favoritos"
    } finally {
        // Runs on success and failure alike.
        loadingSpinner.visibility = View.GONE
    }
}
