/*
 * Describes one section by id, name and slug; content type, count and parent id use snake_case
 * keys.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class SectionItem(
    val id: Int,
    val name: String,
    val slug: String,
    @SerializedName("content_type") val contentType: String,
    @SerializedName("content_count") val contentCount: Int? = null,
    @SerializedName("parent_id") val parentId: Int? = null
)
