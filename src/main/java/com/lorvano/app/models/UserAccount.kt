package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

// ─────────────────────────────────────────────────────────────
// Data Models
// ─────────────────────────────────────────────────────────────

data class UserAccount(
    val id: Int,
    val name: String,
    val email: String,
    @SerializedName("account_code") val accountCode: String?,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("is_admin") val isAdmin: Boolean,
    @SerializedName("last_login_at") val lastLoginAt: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("has_pin") val hasPin: Boolean,
    @SerializedName("expires_at") val expiresAt: String?,
    @SerializedName("max_connections") val maxConnections: Int?,
    @SerializedName("reseller_contact") val resellerContact: ResellerContact?,
    val profiles: List<UserProfile>? = null,
)
