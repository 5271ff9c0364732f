/*
 * Loads optional movie extras on the IO dispatcher and reveals the director line, cast list and
 * similar list only for the parts that came back non-empty. An exception leaves all three sections
 * as they were.
 */
package app.ui

import android.view.View
import com.lorvano.app.MovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MovieDetailLoader(activity: MovieDetailActivity) {
        try {
            val extras = withContext(Dispatchers.IO) {
                MovieExtrasLoader(activity)()
            }

            // The null-or-empty check covers both a missing and an empty director, so a bare
            // "Director: " label is never shown.
            if (!extras.director.isNullOrEmpty()) {
                activity.directorText.text = "Director: ${extras.director}"
                activity.directorText.visibility = View.VISIBLE
            }

            if (extras.cast.isNotEmpty()) {
                activity.castAdapter.submit(extras.cast)
                activity.castLabel.visibility = View.VISIBLE
                activity.castList.visibility = View.VISIBLE
            }

            if (extras.similar.isNotEmpty()) {
                activity.similarAdapter.setItems(extras.similar, false)
                activity.similarLabel.visibility = View.VISIBLE
                activity.similarList.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            // extras are optional — movie detail still works without them
        }
    }
