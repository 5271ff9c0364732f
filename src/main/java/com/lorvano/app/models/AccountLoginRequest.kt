/*
 * Login body for Gson: account code and password, with device id and model optional and null by
 * default.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class AccountLoginRequest(
    @SerializedName("account_code") val accountCode: String,
    val password: String,
    @SerializedName("device_id")    val deviceId: String? = null,
    @SerializedName("device_model") val deviceModel: String? = null
)
