/*
 * Join reply carrying a success flag, code and status string.
 */
package com.lorvano.app.models

data class JoinGameResponse(
    val success: Boolean,
    val code: String,
    val status: String
)
