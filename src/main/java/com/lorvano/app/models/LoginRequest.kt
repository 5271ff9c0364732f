package com.lorvano.app.models

/**
 * Body of the plain login (auth/login): user name and password.
 */
data class LoginRequest(
    val username: String,
    val password: String
)
