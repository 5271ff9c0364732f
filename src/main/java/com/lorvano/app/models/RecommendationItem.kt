/*
 * A recommended title parsed from JSON that can be converted to a SeriesItem wherever series items
 * are expected.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class RecommendationItem(
    val id: Int,
    val name: String,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    val rating: Double?,
    val genre: String?,
    val year: Int?,
    val type: String
) {
    /**
     * Passes the shared fields by name and null for the two positional slots between year and
     * type, so those slots rely on SeriesItem's parameter order.
     */
    fun toSeriesItem(): SeriesItem = SeriesItem(
        id = id,
        name = name,
        posterUrl = posterUrl,
        backdropUrl = backdropUrl,
        rating = rating,
        genre = genre,
        year = year,
        null,
        null,
        type = type
    )
}
