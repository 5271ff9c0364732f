/*
 * Holds youtube details for Gson; only name_es has a null default, while channel, published_at and
 * both image URLs are nullable with no default.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class LearningHubYoutube(
    val id: Int,
    val name: String,
    @SerializedName("name_es") val nameEs: String? = null,
    val channel: String?,
    @SerializedName("published_at") val publishedAt: String?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
)
