package com.lorvano.app.models

/**
 * Body of joining a Cuarenta game by its code.
 */
data class JoinGameRequest(
    val code: String
)
