/*
 * Holds one option as a list of card strings, with optional consecutive_available cards and a
 * description.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class CollectionOption(
    val cards: List<String>,
    @SerializedName("consecutive_available") val consecutiveAvailable: List<String>?,
    val description: String?
)
