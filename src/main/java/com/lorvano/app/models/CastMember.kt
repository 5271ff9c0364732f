/*
 * Holds one cast entry parsed by Gson, reading the profile_url key into profileUrl.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class CastMember(
    val id: Int,
    val name: String,
    val character: String?,
    @SerializedName("profile_url") val profileUrl: String?
)
