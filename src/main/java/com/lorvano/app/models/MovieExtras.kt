/*
 * Extra movie data: the cast list, an optional director, and similar SeriesItem entries.
 */
package com.lorvano.app.models

data class MovieExtras(
    val cast: List<CastMember>,
    val director: String?,
    val similar: List<SeriesItem>
)
