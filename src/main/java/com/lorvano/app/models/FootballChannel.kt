package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

// ── Datos de fútbol ──────────────────────────────────────────────────

data class FootballChannel(
    val id: Int,
    val name: String,
    @SerializedName("logo_url") val logoUrl: String?
)
