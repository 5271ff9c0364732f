/*
 * Pairs a date string with a count, and the JSON keys match the property names.
 */
package com.lorvano.app.models

data class FootballDateItem(
    val date: String,
    val count: Int
)
