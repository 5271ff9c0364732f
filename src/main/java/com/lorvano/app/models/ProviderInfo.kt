/*
 * A provider with its display label, color and item count; seriesCount and backdropUrl fall back
 * to Kotlin defaults when omitted at construction.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class ProviderInfo(
    val key: String,
    val label: String,
    val color: String,
    val count: Int,
    @SerializedName("series_count") val seriesCount: Int = 0,
    @SerializedName("backdrop_url") val backdropUrl: String? = null
)
