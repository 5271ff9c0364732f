/*
 * Account data returned at login; expiresAt stays a raw string, and profiles may be null.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class LoginUser(
    val id: Int,
    val name: String,
    val email: String,
    @SerializedName("expires_at") val expiresAt: String? = null,
    val profiles: List<UserProfile>? = null
)
