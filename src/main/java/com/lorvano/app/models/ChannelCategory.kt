/*
 * Describes a channel category, with an optional count and adult flag read from the channels_count
 * and is_adult keys.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class ChannelCategory(
    val id: Int,
    val name: String,
    @SerializedName("channels_count") val channelsCount: Int? = null,
    @SerializedName("is_adult") val isAdult: Boolean? = null
)
