/*
 * Gson model of one titled row of SeriesItem entries, with an optional category id and provider.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class BrowseRow(
    val id: String,
    val name: String,
    val type: String,
    @SerializedName("category_id") val categoryId: Int? = null,
    val provider: String? = null,
    val items: List<SeriesItem>
)
