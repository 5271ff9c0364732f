/*
 * Creates a bot game through the API with a fixed mode and difficulty; any failure propagates to
 * the caller.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.CreateBotRequest
import com.lorvano.app.models.CreateBotResponse

suspend fun createBotTask(): CreateBotResponse =
    ApiProvider.api().cuarentaCreateBot(CreateBotRequest(gameMode = "best_of_3", difficulty = "normal"))
