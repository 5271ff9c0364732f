/*
 * A featured series list returned together with a list of browse rows.
 */
package com.lorvano.app.models

data class SeriesBrowseResponse(
    val featured: List<SeriesItem>,
    val rows: List<BrowseRow>
)
