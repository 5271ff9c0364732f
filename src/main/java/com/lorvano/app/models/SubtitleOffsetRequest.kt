package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

// ─────────────────────────────────────────────────────────────
// Subtitle Offset
// ─────────────────────────────────────────────────────────────

data class SubtitleOffsetRequest(
    @SerializedName("subtitle_offset_ms") val subtitleOffsetMs: Int
)
