/*
 * Gson fills this league option, mapping the api_league_id and logo_url JSON keys onto camelCase
 * fields.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class FootballLeagueOption(
    val id: Int,
    @SerializedName("api_league_id") val apiLeagueId: Int,
    val name: String,
    val country: String?,
    @SerializedName("logo_url") val logoUrl: String?,
)
