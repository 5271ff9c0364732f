/*
 * Picks a loader by section key, caches its pair of row lists in pageCache under that key, then
 * shows it; any exception switches the screen to error text instead.
 */
package app.ui

import android.util.Log
import android.view.View
import com.lorvano.app.PhoneMainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Load the rows of the given section, cache and show them; on failure show the error text.
 * Unknown section keys yield empty rows.
 */
suspend fun PhoneMainActivity.loadSectionContent(sectionKey: String) {
    try {
        // Only "inicio" loads on the IO dispatcher; the other keys run on the caller's dispatcher
        // in a child scope, and unknown keys still cache an empty pair.
        val (contentRows, cwRows) = when (sectionKey) {
            "inicio" -> withContext(Dispatchers.IO) {
                buildBrowseRows(this)
            }

            "cinema" -> coroutineScope {
                favoriteRowsLoader()
            }

            "serie" -> coroutineScope {
                FavoritesRowsBuilder()
            }

            "mihogar" -> coroutineScope {
                continueWatchingRows()
            }

            else -> emptyList<Nothing>() to emptyList<Nothing>()
        }

        pageCache[sectionKey] = contentRows to cwRows
        showContent(contentRows, cwRows)
    } catch (e: Exception) {
        Log.e("PhoneMain", "loadSectionContent failed", e)
        // A null message gives text such as "Error: IOException: sin mensaje".
        val errMsg = "Error: ${e.javaClass.simpleName}: ${e.message ?: "sin mensaje"}"
        loadingSpinner.visibility = View.GONE
        errorText.visibility = View.VISIBLE
        errorText.text = errMsg
        contentList.visibility = View.GONE
    }
}
