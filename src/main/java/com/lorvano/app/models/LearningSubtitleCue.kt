/*
 * Holds one subtitle line with its start and end times.
 */
package com.lorvano.app.models

data class LearningSubtitleCue(
    val start: Double,
    val end: Double,
    val text: String
)
