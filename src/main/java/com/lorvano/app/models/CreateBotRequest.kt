/*
 * Gson writes gameMode under the JSON key game_mode, and difficulty under its own name.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class CreateBotRequest(
    @SerializedName("game_mode") val gameMode: String,
    val difficulty: String
)
