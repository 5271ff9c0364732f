/*
 * Describes one series episode deserialized by Gson; @SerializedName maps its snake_case JSON
 * keys.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

/**
 * Title, plot and both durations are nullable.
 */
data class LearningSeriesEpisode(
    @SerializedName("subtitle_id") val subtitleId: Int,
    @SerializedName("episode_id") val episodeId: Int,
    val season: Int,
    val episode: Int,
    val title: String?,
    val plot: String?,
    val duration: Int?,
    @SerializedName("duration_seconds") val durationSeconds: Double?
)
