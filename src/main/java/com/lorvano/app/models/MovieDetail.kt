/*
 * One movie's detail record from JSON; every field except id and name is nullable, so callers must
 * handle a missing poster, rating, duration or category.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class MovieDetail(
    val id: Int,
    val name: String,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    val rating: Double?,
    val genre: String?,
    val year: Int?,
    val plot: String?,
    val duration: Int?,
    @SerializedName("container_extension") val containerExtension: String?,
    @SerializedName("category_id") val categoryId: Int?,
    val category: Category? = null
)
