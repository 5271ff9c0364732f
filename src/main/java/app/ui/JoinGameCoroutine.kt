package app.ui

import com.lorvano.app.CuarentaLobbyActivity
import com.lorvano.app.models.JoinGameResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Join a game room on the IO dispatcher and open it on success. */
suspend fun CuarentaLobbyActivity.joinGame(roomCode: String) {
    try {
        // The network call runs off the main thread; UI calls below resume on the caller's
        // dispatcher.
        val resp: JoinGameResponse = withContext(Dispatchers.IO) {
            joinGameTask(roomCode)
        }
        CuarentaLobbyActivity.hideSpinner(this)
        CuarentaLobbyActivity.launchGame(this, resp.code)
    } catch (e: Exception) {
        // The spinner is hidden on both paths so a failed join never leaves it showing.
        CuarentaLobbyActivity.hideSpinner(this)
        showError(e.message ?: "Error al unirse")
    }
}
