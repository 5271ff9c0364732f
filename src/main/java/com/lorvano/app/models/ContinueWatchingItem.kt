package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class ContinueWatchingItem(
    val id: Int,
    val name: String,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    val type: String,
    @SerializedName("progress_seconds") val progressSeconds: Int,
    @SerializedName("watchable_id") val watchableId: Int,
    @SerializedName("watchable_type") val watchableType: String,
    @SerializedName("watched_at") val watchedAt: String?
)
{
    /**
     * Only shared fields carry over; genre, rating, year, plot and category become null, so
     * consumers must tolerate their absence.
     */
    fun toSeriesItem() = SeriesItem(
        id = id,
        name = name,
        posterUrl = posterUrl,
        backdropUrl = backdropUrl,
        genre = null,
        rating = null,
        plot = null,
        year = null,
        categoryId = null,
        type = type
    )
}
