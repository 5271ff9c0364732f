/*
 * Describes one football match as Gson reads it: teams, logos, score, status, kick-off fields,
 * venue, round and a live flag.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

/**
 * Goals, elapsed, logos, kick-off date, venue and round are nullable, so absent JSON values become
 * null, while the other fields are declared non-null.
 */
data class FootballFixtureItem(
    val id: Int,
    @SerializedName("home_team")  val homeTeam: String,
    @SerializedName("away_team")  val awayTeam: String,
    @SerializedName("home_logo")  val homeLogo: String?,
    @SerializedName("away_logo")  val awayLogo: String?,
    @SerializedName("home_goals") val homeGoals: Int?,
    @SerializedName("away_goals") val awayGoals: Int?,
    val status: String,
    val elapsed: Int?,
    @SerializedName("kick_off")   val kickOff: String,
    @SerializedName("kick_off_time") val kickOffTime: String,
    @SerializedName("kick_off_date") val kickOffDate: String?,
    val venue: String?,
    val round: String?,
    @SerializedName("is_live")    val isLive: Boolean
)
