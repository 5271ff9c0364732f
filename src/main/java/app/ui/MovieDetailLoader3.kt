/*
 * Loads a movie's detail off the main thread, stores it on the activity and shows it, then starts
 * background loaders and pre-buffering for the current content.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.lorvano.app.MovieDetailActivity
import com.lorvano.app.models.MovieDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun loadMovieDetail(activity: MovieDetailActivity) {
    try {
        // If the block returns anything other than a MovieDetail, the cast throws into the catch
        // below.
        val detail = withContext(Dispatchers.IO, MovieDetailLoader2(activity)) as MovieDetail
        // movie is set before showDetail and the background loaders run, so they all see the new
        // detail.
        activity.movie = detail
        MovieDetailActivity.showDetail(activity, detail)
        activity.btnPlay.requestFocus()

        activity.ioScope.launch { MovieDetailLoader(activity) }
        activity.ioScope.launch { FavoriteStatusLoader(activity)() }
        // The saved progress gives the Play label and the resume point (as on return from the player).
        activity.ioScope.launch { movieProgressLoader(activity) }

        PreBuffer.prepareMovie(activity, activity.currentContentId)
    } catch (e: Exception) {
        // Any failure, including the cast, shows a short toast with the exception message.
        Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        // This runs on both success and failure, so the spinner is hidden either way.
        activity.loadingSpinner.visibility = View.GONE
    }
}
