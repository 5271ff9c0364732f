package app.ui

import com.lorvano.app.CuarentaGameActivity
import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.GameStatusResponse

// Internal funcs for CuarentaGameActivity
internal suspend fun CuarentaStatusFetcher3( activity: CuarentaGameActivity ): GameStatusResponse =
        ApiProvider.lorvaNoApi().cuarentaStatus( activity.code )
