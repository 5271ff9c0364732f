package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

// ─────────────────────────────────────────────────────────────
// Profile Request
// ─────────────────────────────────────────────────────────────

data class UpdateProfileRequest(
    val name: String? = null,
    val avatar: String? = null,
    val emoji: String? = null,
    @SerializedName("is_kids") val isKids: Boolean? = null
)
