/*
 * Requests the status of the game whose code the given activity holds.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.CuarentaGameActivity

suspend fun fetchGameStatus(activity: CuarentaGameActivity) = ApiProvider.get().cuarentaStatus(activity.code)
