/*
 * Loads a movie's detail and stream at the same time on the IO dispatcher, binds the detail and
 * backdrop, then shows the content. If the stream reply succeeded with a URL, it stores the
 * decrypted stream fields and starts prebuffering. Extras and favorite state then load in separate
 * launches on the activity's scope.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvano.app.PhoneMovieDetailActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun PhoneMovieDetailActivity.movieDetailLoader5() {
    // supervisorScope keeps a failed stream fetch from cancelling the detail fetch, so the
    // stream's error only appears at its await.
    kotlinx.coroutines.supervisorScope {
        try {
            // Fetch detail + stream in parallel
            val detailDeferred = async(Dispatchers.IO) { MovieDetailFetch(this@movieDetailLoader5) }
            val streamDeferred = async(Dispatchers.IO) { movieStreamFetcher3() }

            // Show detail first
            val d = detailDeferred.await()
            movieDetail = d
            PhoneMovieDetailActivity.bindMovieDetail(this@movieDetailLoader5, d)

            // Load backdrop for preview
            val bg = d.backdropUrl?.replace("/t/p/w500/", "/t/p/w1280/")
                ?: d.posterUrl?.replace("/t/p/w500/", "/t/p/w780/")
            if (!bg.isNullOrEmpty()) {
                Glide.with(posterPreview).load(bg).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(posterPreview)
            }

            loadingOverlay.visibility = View.GONE
            mainContent.visibility = View.VISIBLE

            // Set up stream
            val s = try {
                streamDeferred.await()
            } catch (e: Exception) {
                // Cancellation is rethrown; other stream errors become null, so playback setup is
                // simply skipped.
                if (e is CancellationException) throw e
                null
            }
            if (s?.success == true && !s.streamUrl.isNullOrEmpty()) {
                streamUrl = SecretStrings.decrypt(s.streamUrl!!)
                streamId = s.streamId ?: 0
                streamType = s.streamType ?: "movie"
                pendingStart = true
                PreBuffer.prepareMovie(this@movieDetailLoader5, movieId)
            }

            scope.launch { loadMovieExtras() }
            scope.launch { phoneFavoriteLoader(this@movieDetailLoader5) }

        } catch (e: Exception) {
            // Reached when the detail fetch or its binding fails.
            loadingOverlay.visibility = View.GONE
            mainContent.visibility = View.VISIBLE
            Toast.makeText(this@movieDetailLoader5, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
