/*
 * Requests options for one collection using the activity's code property; exceptions are not
 * caught here and reach the caller.
 */
package app.ui

import com.lorvano.app.CuarentaGameActivity
import com.lorvano.app.models.CollectionOptionsRequest
import com.lorvano.app.models.CollectionOptionsResponse
import com.lorvano.app.api.ApiProvider

suspend fun CuarentaGameActivity.loadCuarentaOptions(collectionId: String): CollectionOptionsResponse =
    ApiProvider.api().cuarentaOptions(code, CollectionOptionsRequest(collectionId))
