/*
 * Category row of SeriesItem entries, where total is parsed separately and need not equal
 * items.size.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class NovelaRow(
    val name: String,
    @SerializedName("category_id") val categoryId: Int,
    val total: Int,
    val items: List<SeriesItem>
)
