/*
 * The Kotlin defaults apply only when callers leave out arguments, and Gson writes isKids as
 * is_kids.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class CreateProfileRequest(
    val name: String,
    val avatar: String = "green",
    val emoji: String? = null,
    @SerializedName("is_kids") val isKids: Boolean = false
)
