package app.ui

import com.lorvano.app.CuarentaLobbyActivity
import com.lorvano.app.models.CreateGameResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates a game with the lobby's chosen mode and type, then opens it; the spinner is hidden on
 * both paths.
 */
class CreateGameTask(private val activity: CuarentaLobbyActivity) {
    suspend operator fun invoke() {
        try {
            // Only the request runs on the IO dispatcher; hiding the spinner and opening the game
            // run on the caller's context.
            val response: CreateGameResponse = withContext(Dispatchers.IO) { CreateCuarentaGameCoroutine(activity)() }
            CuarentaLobbyActivity.hideSpinner(activity)
            CuarentaLobbyActivity.launchGame(activity, response.code)
        } catch (e: Exception) {
            CuarentaLobbyActivity.hideSpinner(activity)
            activity.showError(e.message ?: "Error al crear partida")
        }
    }
}
