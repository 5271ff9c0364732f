/*
 * Sends a create-game request built from the lobby activity's gameMode and gameType and returns
 * the cuarentaCreate result, letting any exception reach the caller.
 */
package app.ui

import com.lorvano.app.CuarentaLobbyActivity
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.CreateGameRequest

class CreateCuarentaGameCoroutine(private val activity: CuarentaLobbyActivity) {
    suspend operator fun invoke() =
        ApiProvider.api().cuarentaCreate(CreateGameRequest(activity.gameMode, activity.gameType))
}
