package com.lorvano.app.models

// ─────────────────────────────────────────────────────────────
// Account PIN
// ─────────────────────────────────────────────────────────────

data class VerifyPinRequest(
    val pin: String
)
