/*
 * Pairs a current and a next EpgProgram; either side may be null.
 */
package com.lorvano.app.models

data class ChannelEpg(
    val current: EpgProgram?,
    val next: EpgProgram?
)
