/*
 * Outcome of a ronda call: the success flag, points earned and the is_double flag.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class RondaResponse(
    val success: Boolean,
    @SerializedName("points_earned") val pointsEarned: Int,
    @SerializedName("is_double") val isDouble: Boolean
)
