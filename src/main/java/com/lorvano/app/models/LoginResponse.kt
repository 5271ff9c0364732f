/*
 * Login reply parsed from JSON: the access token, its type, the expires_in value, and the user.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("expires_in") val expiresIn: Int,
    val user: LoginUser
)
