package com.lorvano.app.models

// ─────────────────────────────────────────────────────────────
// Profile PIN
// ─────────────────────────────────────────────────────────────

data class VerifyProfilePinRequest(
    val pin: String
)
