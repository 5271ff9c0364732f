package app.ui

import com.lorvano.app.CuarentaGameActivity
import com.lorvano.app.models.CollectionOptionsRequest
import app.network.ApiProvider

/**
 * Errors propagate to the caller; the game code comes from the activity.
 */
suspend fun CuarentaGameActivity.loadCuarentaOptions(collectionId: String): CuarentaOptionsData =
    ApiProvider.api().cuarentaOptions(gameCode, CollectionOptionsRequest(collectionId))
