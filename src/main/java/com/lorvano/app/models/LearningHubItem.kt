/*
 * Describes one learning hub entry for Gson; every property but type is nullable and defaults to
 * null, so an entry may carry any mix of movie, series or youtube ids and nested objects.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class LearningHubItem(
    val type: String,
    val id: Int? = null,
    @SerializedName("movie_id") val movieId: Int? = null,
    @SerializedName("series_id") val seriesId: Int? = null,
    @SerializedName("youtube_id") val youtubeId: String? = null,
    @SerializedName("language_pair") val languagePair: String? = null,
    @SerializedName("duration_seconds") val durationSeconds: Double? = null,
    @SerializedName("episode_count") val episodeCount: Int? = null,
    val seasons: List<Int>? = null,
    val movie: LearningHubMovie? = null,
    val series: LearningHubSeries? = null,
    val youtube: LearningHubYoutube? = null,
)
