package app.ui

import com.lorvano.app.CuarentaGameActivity
import com.lorvano.app.api.ApiProvider

// CuarentaGameActivity body.
suspend fun CuarentaGameActivity.CuarentaCancelCall() =
    ApiProvider.api().cuarentaCancel(code)
