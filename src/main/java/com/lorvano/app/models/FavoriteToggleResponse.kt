/*
 * Holds a single is_favorite flag that Gson reads from the JSON.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class FavoriteToggleResponse(
    @SerializedName("is_favorite") val isFavorite: Boolean
)
