/*
 * Carries stored progress in seconds, with optional season and episode numbers that stay null when
 * the JSON omits them.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class WatchProgressResponse(
    @SerializedName("progress_seconds") val progressSeconds: Int,
    @SerializedName("episode_season") val episodeSeason: Int? = null,
    @SerializedName("episode_number") val episodeNumber: Int? = null
)
