/*
 * A reseller's name with optional phone and email for contact.
 */
package com.lorvano.app.models

data class ResellerContact(
    val name: String,
    val phone: String?,
    val email: String?
)
