/*
 * Describes a named row with its movie_count and optional backdrop_url; movies holds SeriesItem
 * entries and defaults to an empty list when constructed in Kotlin.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class CollectionRow(
    val id: Int,
    val name: String,
    @SerializedName("movie_count") val movieCount: Int,
    @SerializedName("backdrop_url") val backdropUrl: String? = null,
    val movies: List<SeriesItem> = emptyList()
)
