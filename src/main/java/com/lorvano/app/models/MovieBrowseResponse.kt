/*
 * Browse payload holding featured items above a list of BrowseRow groups.
 */
package com.lorvano.app.models

data class MovieBrowseResponse(
    val featured: List<SeriesItem>,
    val rows: List<BrowseRow>
)
