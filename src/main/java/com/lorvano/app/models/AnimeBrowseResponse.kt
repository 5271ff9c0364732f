/*
 * Gson model of an anime browse reply: a required list of sections plus two extra item lists,
 * japoneses and animacion_latina, each paired with nullable movie and series category ids. Section
 * and item types are shared with the Ninos models.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

data class AnimeBrowseResponse(
    val sections: List<NinosSection>,
    val japoneses: List<NinosItem> = emptyList(),
    @SerializedName("japoneses_movie_category_id") val japonesesMovieCategoryId: Int? = null,
    @SerializedName("japoneses_series_category_id") val japonesesSeriesCategoryId: Int? = null,
    @SerializedName("animacion_latina") val animacionLatina: List<NinosItem> = emptyList(),
    @SerializedName("animacion_latina_movie_category_id") val animacionLatinaMovieCategoryId: Int? = null,
    @SerializedName("animacion_latina_series_category_id") val animacionLatinaSeriesCategoryId: Int? = null
)
