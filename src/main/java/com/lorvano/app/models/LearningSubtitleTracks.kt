/*
 * Holds the en and es cue lists, neither declared nullable.
 */
package com.lorvano.app.models

data class LearningSubtitleTracks(
    val en: List<LearningSubtitleCue>,
    val es: List<LearningSubtitleCue>
)
