package com.lorvano.app.models

/** One hero trailer of `GET trailers`: the media URL to play. */
data class Trailer(
    val url: String
)
