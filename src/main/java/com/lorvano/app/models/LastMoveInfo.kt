/*
 * Holds one game move decoded by Gson, mapping snake_case JSON keys such as move_type onto
 * camelCase properties; only the played card and collected cards are nullable.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class LastMoveInfo(
    val id: Int,
    @SerializedName("move_type") val moveType: String,
    @SerializedName("card_played") val cardPlayed: String?,
    @SerializedName("cards_collected") val cardsCollected: List<String>?,
    @SerializedName("points_earned") val pointsEarned: Int,
    @SerializedName("was_caida") val wasCaida: Boolean,
    @SerializedName("was_limpia") val wasLimpia: Boolean,
    @SerializedName("player_num") val playerNum: Int
)
