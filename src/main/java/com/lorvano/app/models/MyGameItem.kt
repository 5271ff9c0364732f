/*
 * Gson maps one listed game's snake_case JSON fields onto this item, and either player name may be
 * null.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class MyGameItem(
    val code: String,
    val status: String,
    @SerializedName("game_type") val gameType: String,
    @SerializedName("is_bot_game") val isBotGame: Boolean,
    @SerializedName("player1_name") val player1Name: String?,
    @SerializedName("player2_name") val player2Name: String?
)
