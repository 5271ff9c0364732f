/*
 * Request body naming the played card and the cards it should collect.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class PlayCardRequest(
    val card: String,
    @SerializedName("cards_to_collect") val cardsToCollect: List<String>
)
