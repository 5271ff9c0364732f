/*
 * Describes one channel read by Gson from snake_case keys such as xtream_stream_id. It may nest an
 * optional ChannelCategory, and another Channel under mapped_channel, which can nest further in
 * turn.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class Channel(
    val id: Int,
    val name: String,
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("category_id") val categoryId: Int?,
    @SerializedName("xtream_stream_id") val xtreamStreamId: Int,
    @SerializedName("is_active") val isActive: Boolean,
    val category: ChannelCategory? = null,
    @SerializedName("mapped_channel") val mappedChannel: Channel? = null
)
