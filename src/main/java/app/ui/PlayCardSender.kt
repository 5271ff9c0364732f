/*
 * Sends the played card and its capture list for the activity's game code to the API, and lets any
 * exception reach the caller.
 */
package app.ui

import com.lorvano.app.CuarentaGameActivity
import com.lorvano.app.models.PlayCardRequest
import com.lorvano.app.api.ApiProvider

suspend fun CuarentaGameActivity.playCardSender(card: String, captures: List<String>) =
    ApiProvider.api().cuarentaPlay(code, PlayCardRequest(card, captures))
