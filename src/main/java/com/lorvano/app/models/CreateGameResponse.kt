/*
 * Gson fills this reply from JSON, and gameType stays null when game_type is absent.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class CreateGameResponse(
    val success: Boolean,
    val code: String,
    @SerializedName("game_type") val gameType: String?
)
