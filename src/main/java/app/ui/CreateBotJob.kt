/*
 * Runs createBotTask on the IO dispatcher and returns to the caller's context. It then hides the
 * spinner and launches the game with the returned code. If anything throws, it shows the exception
 * message, or a Spanish fallback when the message is null.
 */
package app.ui

import com.lorvano.app.CuarentaLobbyActivity
import com.lorvano.app.models.CreateBotResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateBotJob(private val activity: CuarentaLobbyActivity) {
    suspend operator fun invoke() {
        try {
            val response: CreateBotResponse = withContext(Dispatchers.IO) { createBotTask() }
            CuarentaLobbyActivity.hideSpinner(activity)
            CuarentaLobbyActivity.launchGame(activity, response.code)
        } catch (e: Exception) {
            // The spinner is hidden on the failure path too, so an error never leaves it on
            // screen.
            CuarentaLobbyActivity.hideSpinner(activity)
            activity.showError(e.message ?: "Error al crear partida")
        }
    }
}
