/*
 * Pairs a section's description with the content lists it holds.
 */
package com.lorvano.app.models

data class SectionContentResponse(
    val section: SectionItem,
    val content: SectionContent
)
