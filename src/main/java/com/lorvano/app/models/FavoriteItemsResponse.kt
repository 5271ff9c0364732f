/*
 * Holds favorite movies and series, both decoded as SeriesItem lists.
 */
package com.lorvano.app.models

data class FavoriteItemsResponse(
    val movies: List<SeriesItem>,
    val series: List<SeriesItem>
)
