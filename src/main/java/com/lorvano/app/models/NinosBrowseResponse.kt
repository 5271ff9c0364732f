package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

/**
 * Respuesta completa del landing de Niños.
 */
data class NinosBrowseResponse(
    val sections: List<NinosSection>,
    val infantiles: List<NinosItem> = emptyList(),
    @SerializedName("infantil_movie_category_id") val infantilMovieCategoryId: Int? = null,
    @SerializedName("infantil_series_category_id") val infantilSeriesCategoryId: Int? = null,
    val disney: List<NinosItem> = emptyList(),
    @SerializedName("disney_movie_category_id") val disneyMovieCategoryId: Int? = null
)
