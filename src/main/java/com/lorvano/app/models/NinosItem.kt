/*
 * Holds one Niños or Disney entry parsed by Gson, where contentType gives its kind and the image,
 * year and score fields are optional.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

/**
 * Item de Ninos/Disney puede ser película o serie (`content_type` decide).
 */
data class NinosItem(
    val id: Int,
    val name: String,
    @SerializedName("poster_url") val posterUrl: String? = null,
    @SerializedName("backdrop_url") val backdropUrl: String? = null,
    val year: Int? = null,
    val rating: Double? = null,
    @SerializedName("tmdb_popularity") val tmdbPopularity: Double? = null,
    @SerializedName("content_type") val contentType: String
) {
    /**
     * Fills SeriesItem by position, with rating fifth, year seventh and three slots left null,
     * then passes contentType as the named type argument.
     */
    fun toSeriesItem(): SeriesItem = SeriesItem(
        id,
        name,
        posterUrl,
        backdropUrl,
        rating,
        null,
        year,
        null,
        null,
        type = contentType
    )
}
