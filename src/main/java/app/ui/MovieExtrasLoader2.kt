/*
 * Fetches director, cast and similar titles on an IO thread, then shows each section only when it
 * has data. Nothing is hidden here, so sections keep their earlier visibility when data is missing
 * or the call fails.
 */
package app.ui

import android.view.View
import com.lorvano.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches director, cast and similar titles */
suspend fun PhoneMovieDetailActivity.loadMovieExtras() {
    try {
        val extras = withContext(Dispatchers.IO) { fetchMovieExtras(this@loadMovieExtras) }
        if (!extras.director.isNullOrEmpty()) {
            directorText.text = "Director: ${extras.director}"
            directorText.visibility = View.VISIBLE
        }
        if (extras.cast.isNotEmpty()) {
            castAdapter.submit(extras.cast)
            castLabel.visibility = View.VISIBLE
            castList.visibility = View.VISIBLE
        }
        if (extras.similar.isNotEmpty()) {
            // This adapter takes a list assignment followed by a full refresh, while the cast
            // adapter takes a submit call.
            similarAdapter.items = extras.similar
            similarAdapter.notifyDataSetChanged()
            similarLabel.visibility = View.VISIBLE
            similarList.visibility = View.VISIBLE
        }
    } catch (e: Exception) {
        // Failures are ignored; the extras stay hidden
    }
}
