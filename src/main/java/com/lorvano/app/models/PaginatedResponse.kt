/*
 * One page of a list read from JSON, with its page position and the overall item total.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class PaginatedResponse<T>(
    val data: List<T>,
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("last_page") val lastPage: Int,
    val total: Int
)
