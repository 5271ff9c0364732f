/*
 * Requests round nextRound for the game identified by activity.code through cuarentaRonda; the
 * untyped result and any exception go straight to the caller.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.CuarentaGameActivity
import com.lorvano.app.models.RondaRequest
import kotlinx.coroutines.CoroutineScope

class CuarentaRoundFetcher(val activity: CuarentaGameActivity, val nextRound: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return ApiProvider.getApi().cuarentaRonda(activity.code, RondaRequest(nextRound))
    }
}
