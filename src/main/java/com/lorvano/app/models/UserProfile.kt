/*
 * Gson-mapped profile within an account, identified by id and profile number.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

/**
 * The kids and PIN flags default to false, and emoji defaults to null.
 */
data class UserProfile(
    val id: Int,
    val name: String,
    @SerializedName("profile_number") val profileNumber: Int,
    val avatar: String,
    val emoji: String? = null,
    @SerializedName("is_kids") val isKids: Boolean = false,
    @SerializedName("has_pin") val hasPin: Boolean = false
)
