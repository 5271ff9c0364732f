package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.JoinGameRequest
import com.lorvano.app.models.JoinGameResponse

/**
 * Joins the game with this code. Failures reach the caller.
 */
suspend fun joinGameTask(code: String): JoinGameResponse =
    ApiProvider.api.cuarentaJoin(JoinGameRequest(code))
