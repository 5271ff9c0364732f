/*
 * Pairs one league's info with its channel and fixture lists.
 */
package com.lorvano.app.models

data class FootballLeagueGroup(
    val league: FootballLeagueInfo,
    val channels: List<FootballChannel>,
    val fixtures: List<FootballFixtureItem>,
)
