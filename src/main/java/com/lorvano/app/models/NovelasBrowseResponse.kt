/*
 * Holds the ordered novela rows that Gson parses for browsing.
 */
package com.lorvano.app.models

data class NovelasBrowseResponse(
    val rows: List<NovelaRow>
)
