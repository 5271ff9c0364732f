/*
 * Holds movie details for Gson; year, poster_url and backdrop_url may be null.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class LearningHubMovie(
    val id: Int,
    val name: String,
    val year: Int?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
)
