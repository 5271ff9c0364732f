/*
 * Gson maps this stream reply's snake_case JSON keys onto camelCase properties.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

/**
 * The stream URL, id and type may be null.
 */
data class StreamResponse(
    val success: Boolean,
    @SerializedName("stream_url") val streamUrl: String?,
    @SerializedName("stream_id") val streamId: Int?,
    @SerializedName("stream_type") val streamType: String?,
    @SerializedName("use_vlc") val useVlc: Boolean = false
)
