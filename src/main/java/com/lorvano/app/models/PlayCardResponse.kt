/*
 * Result of playing a card, mapped from snake_case JSON keys by Gson; cardsCollected is nullable,
 * so callers must handle it being absent.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class PlayCardResponse(
    val success: Boolean,
    @SerializedName("points_earned") val pointsEarned: Int,
    @SerializedName("was_caida") val wasCaida: Boolean,
    @SerializedName("was_limpia") val wasLimpia: Boolean,
    @SerializedName("cards_collected") val cardsCollected: List<String>?
)
