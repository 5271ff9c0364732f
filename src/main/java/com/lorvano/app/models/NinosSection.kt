/*
 * Groups named, icon-tagged NinosItem entries into one section of the landing.
 */
package com.lorvano.app.models

data class NinosSection(
    val name: String,
    val icon: String,
    val items: List<NinosItem>
)
