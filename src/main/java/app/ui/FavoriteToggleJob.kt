/*
 * Runs the favorite request on the IO dispatcher, stores the returned flag in favorite, and then
 * refreshes the button. Any exception only shows a short toast, and favorite keeps its previous
 * value.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Alterna el estado de favorito y actualiza el botón.
 */
suspend fun PhoneMovieDetailActivity.toggleFavorite() {
    try {
        val response = withContext(Dispatchers.IO) {
            movieFavoriteCoroutine(this@toggleFavorite)
        }
        favorite = response.isFavorite
        PhoneMovieDetailActivity.updateFavoriteButton(this)
    } catch (e: Exception) {
        Toast.makeText(this@toggleFavorite, "Error al actualizar favorito", Toast.LENGTH_SHORT).show()
    }
}
