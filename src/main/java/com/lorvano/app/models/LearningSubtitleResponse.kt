/*
 * Wraps the subtitle payload for one movie, pairing its subtitle tracks with an optional duration.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class LearningSubtitleResponse(
    @SerializedName("movie_id") val movieId: Int,
    @SerializedName("language_pair") val languagePair: String,
    @SerializedName("duration_seconds") val durationSeconds: Double?,
    val tracks: LearningSubtitleTracks
)
