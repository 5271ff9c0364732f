/*
 * Paged movies, series and channels of one section; any list left out stays null.
 */
package com.lorvano.app.models

data class SectionContent(
    val movies: PaginatedResponse<SeriesItem>? = null,
    val series: PaginatedResponse<SeriesItem>? = null,
    val channels: PaginatedResponse<Channel>? = null
)
