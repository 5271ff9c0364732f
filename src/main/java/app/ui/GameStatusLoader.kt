/*
 * Submits a played card with its moves, then clears the activity's selection, refetches the game
 * status, records the last move id and redraws. Both network calls run on the IO dispatcher. If
 * sending fails, the selection stays and the error message appears as a short toast.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.CuarentaGameActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GameStatusLoader(
    private val activity: CuarentaGameActivity,
    private val card: String,
    private val moves: List<String>
) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) { activity.playCardSender(card, moves) }
            activity.selectedCard = null
            activity.collectedCards = emptyList()
            val status = withContext(Dispatchers.IO) { fetchGameStatus(activity) }
            activity.gameStatus = status
            status.lastMove?.let { activity.lastMoveId = it.id }
            activity.renderState(status)
        } catch (e: Exception) {
            Toast.makeText(
                activity,
                e.message ?: "Error",
                Toast.LENGTH_SHORT
            ).show()
        }
        // Runs after both success and failure, so the activity can accept another submission.
        activity.submitting = false
    }
}
