/*
 * Requests the Cuarenta game status for the activity's current code.
 */
package app.ui

import com.lorvano.app.CuarentaGameActivity
import com.lorvano.app.api.ApiProvider

suspend fun CuarentaGameActivity.cuarentaStatusFetcher4() =
    ApiProvider.api().cuarentaStatus(code)
