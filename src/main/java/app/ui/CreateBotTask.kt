package app.ui

import app.network.ApiProvider
import com.lorvano.app.models.CreateBotRequest

/**
 * Always asks for a best-of-3 bot game at normal difficulty.
 */
suspend fun createBotTask(): Map<String, Any> =
    ApiProvider.api().cuarentaCreateBot(CreateBotRequest(mode = "best_of_3", difficulty = "normal"))
