/*
 * Sends an abandon request for the activity's game code through the shared API and returns the raw
 * result.
 */
package app.ui

import com.lorvano.app.CuarentaGameActivity

/**
 * Abandon task for [com.lorvano.app.CuarentaGameActivity].
 */
class CuarentaAbandonTask(private val activity: CuarentaGameActivity) {
    suspend fun execute(): Any {
        val api = com.lorvano.app.api.ApiProvider.api()
        return api.cuarentaAbandon(activity.code)
    }
}
