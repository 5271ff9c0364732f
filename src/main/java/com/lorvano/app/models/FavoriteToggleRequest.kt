/*
 * Gson writes both fields under the snake_case keys favoritable_type and favoritable_id.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class FavoriteToggleRequest(
    @SerializedName("favoritable_type") val favoritableType: String,
    @SerializedName("favoritable_id")   val favoritableId: Int
)
