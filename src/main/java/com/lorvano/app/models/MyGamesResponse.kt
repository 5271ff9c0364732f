/*
 * Wraps the list of games that Gson parses into MyGameItem entries.
 */
package com.lorvano.app.models

data class MyGamesResponse(
    val games: List<MyGameItem>
)
