/*
 * Holds a program slot bounded by the Long values start and end, while title and description may
 * be null.
 */
package com.lorvano.app.models

data class EpgProgram(
    val title: String?,
    val start: Long,
    val end: Long,
    val description: String?
)
