/*
 * Holds one is_favorite flag that Gson reads from the response JSON.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class FavoriteCheckResponse(
    @SerializedName("is_favorite") val isFavorite: Boolean
)
