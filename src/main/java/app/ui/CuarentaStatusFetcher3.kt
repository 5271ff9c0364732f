package app.ui

import com.lorvano.app.CuarentaGameActivity
import com.lorvano.app.api.ApiProvider

// Internal funcs for CuarentaGameActivity
internal suspend fun CuarentaStatusFetcher3( activity: CuarentaGameActivity ): CuarentaStatusResponse =
        ApiProvider.lorvaNoApi().cuarentaStatus( activity.code )
