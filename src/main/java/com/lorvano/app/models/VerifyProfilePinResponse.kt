/*
 * Holds the single verified flag returned when a profile PIN is checked.
 */
package com.lorvano.app.models

data class VerifyProfilePinResponse(
    val verified: Boolean
)
