/*
 * Wraps a profile PIN string for a request; the PIN may be null.
 */
package com.lorvano.app.models

data class SetProfilePinRequest(
    val pin: String?
)
