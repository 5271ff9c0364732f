/*
 * Request body carrying a single card value, sent as card_value.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class RondaRequest(
    @SerializedName("card_value") val cardValue: Int
)
