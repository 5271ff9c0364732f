/*
 * Holds an episode record mapped from snake_case JSON keys, placed within its series by season and
 * episode numbers.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

/**
 * The title, plot, duration, posterUrl and containerExtension fields are nullable, so readers must
 * null-check them.
 */
data class Episode(
    val id: Int,
    @SerializedName("series_id") val seriesId: Int,
    @SerializedName("season_number") val seasonNumber: Int,
    @SerializedName("episode_number") val episodeNumber: Int,
    val title: String?,
    val plot: String?,
    val duration: Int?,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("xtream_stream_id") val xtreamStreamId: Int,
    @SerializedName("container_extension") val containerExtension: String?
)
