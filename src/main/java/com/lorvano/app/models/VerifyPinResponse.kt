/*
 * Gson-mapped reply to a PIN check, holding only a success flag.
 */
package com.lorvano.app.models

data class VerifyPinResponse(
    val success: Boolean
)
