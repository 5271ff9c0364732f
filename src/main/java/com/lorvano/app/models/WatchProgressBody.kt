/*
 * Carries a request body that reports watch progress for one item. SerializedName maps each field
 * to its snake_case key, and the episode season and number default to null.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class WatchProgressBody(
    @SerializedName("watchable_type") val watchableType: String,
    @SerializedName("watchable_id") val watchableId: Int,
    @SerializedName("progress_seconds") val progressSeconds: Int,
    val completed: Boolean,
    @SerializedName("episode_season") val episodeSeason: Int? = null,
    @SerializedName("episode_number") val episodeNumber: Int? = null
)
