/*
 * One browsable title with an id, name and type string, plus an optional poster URL and rating.
 */
package com.lorvano.app.models

data class BrowseItem(
    val id: Int,
    val name: String,
    val posterUrl: String?,
    val rating: Double?,
    val type: String
)
