/*
 * One series together with its seasons, each giving a number and an episode count.
 */
package com.lorvano.app.models

data class SeriesDetailResponse(
    val series: SeriesItem,
    val seasons: List<SeasonInfo>
)
