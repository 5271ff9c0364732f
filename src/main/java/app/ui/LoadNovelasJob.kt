/*
 * Loads the novela rows on the IO dispatcher, passes them to homeAdapter and shows mainList. On
 * any exception it shows errorText and a toast with the message instead. The finally block hides
 * the spinner on both paths.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.lorvano.app.NovelasBrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Carga las filas de novelas y actualiza la UI de la actividad.
 */
suspend fun NovelasBrowseActivity.loadNovelas() {
    try {
        val response = withContext(Dispatchers.IO) {
            novelasListCoroutine()
        }
        homeAdapter.setRows(response.rows)
        mainList.visibility = View.VISIBLE
    } catch (e: Exception) {
        errorText.visibility = View.VISIBLE
        errorText.text = "Error al cargar contenido"
        Toast.makeText(this@loadNovelas, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        loadingSpinner.visibility = android.view.View.GONE
    }
}
