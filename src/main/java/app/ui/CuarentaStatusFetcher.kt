package app.ui

import app.network.ApiProvider
import com.lorvano.app.CuarentaGameActivity

/**
 * The game is looked up by the activity's code. Exceptions reach the caller.
 */
private suspend fun fetchCuarentaStatus(activity: CuarentaGameActivity) = ApiProvider.get().cuarentaStatus(activity.code)
