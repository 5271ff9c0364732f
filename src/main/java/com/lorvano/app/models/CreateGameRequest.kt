/*
 * Gson serializes both strings under the snake_case keys game_mode and game_type.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class CreateGameRequest(
    @SerializedName("game_mode") val gameMode: String,
    @SerializedName("game_type") val gameType: String
)
