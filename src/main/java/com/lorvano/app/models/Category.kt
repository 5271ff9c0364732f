/*
 * Describes a category; type and moviesCount are optional, and moviesCount is read from the
 * movies_count key.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class Category(
    val id: Int,
    val name: String,
    val type: String? = null,
    @SerializedName("movies_count") val moviesCount: Int? = null
)
