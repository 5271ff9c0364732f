/*
 * Season number and its episode count, mapped from snake_case JSON keys.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class SeasonInfo(
    @SerializedName("season_number")
    val seasonNumber: Int,
    @SerializedName("episodes_count")
    val episodesCount: Int
)
