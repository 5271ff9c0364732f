/*
 * Submits a round with the given value on the IO dispatcher and toasts the points it earned. It
 * then refetches the full game status, which the activity stores and renders. Any failure shows
 * only the exception message.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.CuarentaGameActivity
import com.lorvano.app.models.RondaResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoundLoader(private val activity: CuarentaGameActivity, private val value: Int) {

    suspend operator fun invoke() {
        try {
            // The cast throws if the fetcher returns another type, which is caught below like any
            // request error.
            val response = withContext(Dispatchers.IO) { CuarentaRoundFetcher(activity, value)(this) } as RondaResponse
            Toast.makeText(activity, "Ronda! +${response.pointsEarned} pts", Toast.LENGTH_SHORT).show()
            // Reload full status
            val statusResponse = withContext(Dispatchers.IO) { CuarentaStatusFetcher3(activity) }
            activity.gameStatus = statusResponse
            activity.renderState(statusResponse)
        } catch (e: Exception) {
            Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
