/*
 * Gson builds this reply from JSON, and botName comes from bot_name, which may be null.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class CreateBotResponse(
    val success: Boolean,
    val code: String,
    @SerializedName("bot_name") val botName: String?
)
