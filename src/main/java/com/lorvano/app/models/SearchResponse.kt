/*
 * Search results grouped into channels, movies and series; any list may be null.
 */
package com.lorvano.app.models

data class SearchResponse(
    val channels: List<Channel>?,
    val movies: List<SeriesItem>?,
    val series: List<SeriesItem>?
)
