/*
 * Fetches the game status by code on the IO dispatcher, stores it on the activity and renders it;
 * any failure shows a toast with the error and finishes the activity.
 */
package app.ui

import android.widget.Toast
import com.lorvano.app.CuarentaGameActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lorvano.app.api.ApiProvider

internal suspend fun CuarentaGameActivity.refreshGameStatus() {
    try {
        val status = withContext(Dispatchers.IO) {
            ApiProvider.get().cuarentaStatus(code)
        }
        gameStatus = status
        myPlayerNum = status.myPlayerNum

        lastMoveId = status.lastMove?.id
        renderState(status)
        // Reprogramar el siguiente refresco
        handler.removeCallbacks(hideMoveRunnable)
        // Removing first keeps a single pending post of hideMoveRunnable, due 1500 ms after this
        // render.
        handler.postDelayed(hideMoveRunnable, 1500)
    } catch (e: Exception) {
        Toast.makeText(this@refreshGameStatus, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        finish()
    }
}
