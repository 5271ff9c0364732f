/*
 * Describes a YouTube learning entry parsed by Gson, where SerializedName maps snake_case JSON
 * keys and channel and durationSeconds may be null.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class LearningYoutubeResponse(
    val id: Int,
    @SerializedName("youtube_id") val youtubeId: String,
    val title: String,
    val channel: String?,
    @SerializedName("duration_seconds") val durationSeconds: Int?,
    @SerializedName("language_pair") val languagePair: String,
    @SerializedName("caption_source") val captionSource: String? = null,
    @SerializedName("subtitle_offset_ms") val subtitleOffsetMs: Int = 0,
    val tracks: LearningSubtitleTracks
)
