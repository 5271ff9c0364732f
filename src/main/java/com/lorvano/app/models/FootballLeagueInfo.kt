/*
 * Holds a league's id and name; logo and country may be null.
 */
package com.lorvano.app.models

data class FootballLeagueInfo(
    val id: Int,
    val name: String,
    val logo: String?,
    val country: String?,
)
