package app.ui

import com.lorvano.app.PhoneMovieDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Internal funcs for PhoneMovieDetailActivity
internal suspend fun MovieDetailLoader4( activity: PhoneMovieDetailActivity, 
        position: Int,
        completed: Boolean,
    ): Unit = run {
        try {
            withContext(Dispatchers.IO) {
                MovieDetailProgressUpdate(activity, position, completed)
            }
        } catch (_: Exception) {}
    }
