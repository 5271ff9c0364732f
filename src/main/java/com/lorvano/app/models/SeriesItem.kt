/*
 * One entry's details; poster, backdrop and category id use snake_case keys, and most fields are
 * nullable.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class SeriesItem(
    val id: Int,
    val name: String,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    val rating: Double?,
    val genre: String?,
    val year: Int?,
    val plot: String?,
    @SerializedName("category_id") val categoryId: Int?,
    val category: Category? = null,
    val type: String? = null
)
