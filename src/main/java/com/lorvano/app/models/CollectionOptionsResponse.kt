/*
 * Bundles the CollectionOption list with the can_caida flag and the table_cards strings.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class CollectionOptionsResponse(
    val options: List<CollectionOption>,
    @SerializedName("can_caida") val canCaida: Boolean,
    @SerializedName("table_cards") val tableCards: List<String>
)
